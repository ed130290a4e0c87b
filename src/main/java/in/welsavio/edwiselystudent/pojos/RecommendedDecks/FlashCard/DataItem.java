/*
 * Carries one record of four string values, which Gson reads from the JSON keys code, questions,
 * url and pqp. Each value is kept as a String with a matching getter and setter.
 */
package in.welsavio.edwiselystudent.pojos.RecommendedDecks.FlashCard;

import com.google.gson.annotations.SerializedName;

public class DataItem{

    @SerializedName("code")
    private String code;

    /**
     * questions is held as one String rather than a collection, so callers receive the raw text
     * exactly as mapped.
     */
    @SerializedName("questions")
    private String questions;

    @SerializedName("url")
    private String url;

    @SerializedName("pqp")
    private String pqp;

    public void setCode(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

    public void setQuestions(String questions){
        this.questions = questions;
    }

    public String getQuestions(){
        return questions;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl(){
        return url;
    }

    public void setPqp(String pqp){
        this.pqp = pqp;
    }

    public String getPqp(){
        return pqp;
    }

    @Override
    public String toString(){
        return 
            "DataItem{" + 
            "code = '" + code + '\'' + 
            ",questions = '" + questions + '\'' + 
            ",url = '" + url + '\'' + 
            ",pqp = '" + pqp + '\'' + 
            "}";
        }
}
