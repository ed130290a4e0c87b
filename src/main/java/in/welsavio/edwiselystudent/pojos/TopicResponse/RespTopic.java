/*
 * Wraps a topic response: a status code and message, the topic itself as a Data object, a list of
 * DecksItem entries and a has_test flag. Gson fills all five fields from one JSON object, and
 * callers read them through the getters.
 */
package in.welsavio.edwiselystudent.pojos.TopicResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespTopic{

    /**
     * has_test is read as an int, not a boolean, so a JSON 1 or 0 maps to it directly. A missing
     * key leaves it at 0.
     */
    @SerializedName("has_test")
    private int hasTest;

    /**
     * data is null when the key is absent, and getData returns it without any check.
     */
    @SerializedName("data")
    private Data data;

    @SerializedName("decks")
    private List<DecksItem> decks;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    public void setHasTest(int hasTest){
        this.hasTest = hasTest;
    }

    public int getHasTest(){
        return hasTest;
    }

    public void setData(Data data){
        this.data = data;
    }

    public Data getData(){
        return data;
    }

    public void setDecks(List<DecksItem> decks){
        this.decks = decks;
    }

    public List<DecksItem> getDecks(){
        return decks;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return status;
    }

    @Override
    public String toString(){
        return 
            "RespTopic{" + 
            "has_test = '" + hasTest + '\'' + 
            ",data = '" + data + '\'' + 
            ",decks = '" + decks + '\'' + 
            ",message = '" + message + '\'' + 
            ",status = '" + status + '\'' + 
            "}";
        }
}
