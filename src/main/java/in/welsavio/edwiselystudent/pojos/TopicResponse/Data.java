/*
 * Describes a single topic record as Gson maps it from JSON: identifiers, name and description
 * text, an image reference, a type pair and a list of HasContentItem entries. The fields are plain
 * state with symmetric getters and setters and no logic between them. RespTopic holds one instance
 * of this class under its data key.
 */
package in.welsavio.edwiselystudent.pojos.TopicResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

    @SerializedName("image")
    private String image;

    /**
     * mysql_id and _id are separate int fields. If the key is absent from the JSON, the int stays
     * at 0, so a real 0 cannot be told apart from a missing value.
     */
    @SerializedName("mysql_id")
    private int mysqlId;

    @SerializedName("code")
    private String code;

    @SerializedName("has_content")
    private List<HasContentItem> hasContent;

    @SerializedName("description_source")
    private String descriptionSource;

    /**
     * type and _type are two distinct JSON keys. The trailing underscore in the Java name type_
     * keeps that field from clashing with this one, and each has its own accessors.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("_id")
    private int id;

    @SerializedName("_type")
    private String type_;

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    public void setMysqlId(int mysqlId){
        this.mysqlId = mysqlId;
    }

    public int getMysqlId(){
        return mysqlId;
    }

    public void setCode(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

    public void setHasContent(List<HasContentItem> hasContent){
        this.hasContent = hasContent;
    }

    /**
     * Returns the list reference as stored. It is null when the setter was never called and the
     * key was absent.
     */
    public List<HasContentItem> getHasContent(){
        return hasContent;
    }

    public void setDescriptionSource(String descriptionSource){
        this.descriptionSource = descriptionSource;
    }

    public String getDescriptionSource(){
        return descriptionSource;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setType_(String type_){
        this.type_ = type_;
    }

    public String getType_(){
        return type_;
    }

    @Override
    public String toString(){
        return 
            "Data{" + 
            "image = '" + image + '\'' + 
            ",mysql_id = '" + mysqlId + '\'' + 
            ",code = '" + code + '\'' + 
            ",has_content = '" + hasContent + '\'' + 
            ",description_source = '" + descriptionSource + '\'' + 
            ",_type = '" + type_ + '\'' + 
            ",name = '" + name + '\'' + 
            ",description = '" + description + '\'' + 
            ",_id = '" + id + '\'' + 
            ",type = '" + type + '\'' + 
            "}";
        }
}
