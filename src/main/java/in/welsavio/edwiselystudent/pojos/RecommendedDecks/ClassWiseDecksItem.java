/*
 * Holds one deck entry that Gson maps from the JSON keys image, name and topic_code. Each value
 * has a plain getter and setter, with no validation or conversion between them.
 */
package in.welsavio.edwiselystudent.pojos.RecommendedDecks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassWiseDecksItem{

    @SerializedName("image")
    private String image;

    @SerializedName("name")
    private String name;

    /**
     * topic_code arrives as a JSON array of strings. The setter stores the given list reference
     * and the getter hands back that same reference.
     */
    @SerializedName("topic_code")
    private List<String> topicCode;

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    public void setTopicCode(List<String> topicCode){
        this.topicCode = topicCode;
    }

    public List<String> getTopicCode(){
        return topicCode;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    @Override
    public String toString(){
        return 
            "ClassWiseDecksItem{" + 
            "image = '" + image + '\'' + 
            ",topic_code = '" + topicCode + '\'' + 
            ",name = '" + name + '\'' + 
            "}";
        }
}
