/*
 * Represents one node of a subject tree bound from JSON by Gson. The is_parent_of key holds a list
 * of further IsParentOfItem nodes, so this one class describes every level of nesting. The
 * accessors only read or replace fields. Walking the tree means following getIsParentOf from node
 * to node until a list is null or empty. toString recurses into the children the same way, so its
 * text covers the whole subtree.
 */
package in.welsavio.edwiselystudent.pojos.subjecttreeResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IsParentOfItem {

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("unit_name")
    private String unitName;

    /**
     * A leaf can arrive either with an empty array, which gives an empty list, or without the key,
     * which gives null. Code that walks children must check for both.
     */
    @SerializedName("is_parent_of")
    private List<IsParentOfItem> isParentOf;

    /**
     * "_type" and "type" are two separate JSON keys held in two fields. They are reached through
     * set_Type/get_Type and setType/getType respectively, and mixing up the pairs reads the other
     * key's value.
     */
    @SerializedName("_type")
    private String _type;

    @SerializedName("type")
    private String type;

    @SerializedName("unit_id")
    private int unitId;

    @SerializedName("image")
    private String image;

    /**
     * mysqlId comes from "mysql_id" and id comes from "_id". They are distinct values, and either
     * reads 0 when its key is absent.
     */
    @SerializedName("mysql_id")
    private int mysqlId;

    @SerializedName("code")
    private String code;

    @SerializedName("description_source")
    private String descriptionSource;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("_id")
    private int id;

    public void setSubjectId(int subjectId){
        this.subjectId = subjectId;
    }

    public int getSubjectId(){
        return subjectId;
    }

    public void setUnitName(String unitName){
        this.unitName = unitName;
    }

    public String getUnitName(){
        return unitName;
    }

    public void setIsParentOf(List<IsParentOfItem> isParentOf){
        this.isParentOf = isParentOf;
    }

    public List<IsParentOfItem> getIsParentOf(){
        return isParentOf;
    }

    public void set_Type(String _type){
        this._type = _type;
    }

    public String get_Type(){
        return _type;
    }

    public void setUnitId(int unitId){
        this.unitId = unitId;
    }

    public int getUnitId(){
        return unitId;
    }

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

    public void setDescriptionSource(String descriptionSource){
        this.descriptionSource = descriptionSource;
    }

    public String getDescriptionSource(){
        return descriptionSource;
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

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    /**
     * Printing a node prints its whole subtree through List.toString, so recursion depth follows
     * tree depth. A node made to contain itself through setters would recurse until the stack
     * overflows.
     */
    @Override
    public String toString(){
        return
                "IsParentOfItem{"+
                        "subject_id = '" + subjectId + '\'' +
                        ",unit_name = '" + unitName + '\'' +
                        ",is_parent_of = '" + isParentOf + '\'' +
                        ",_type = '" + _type + '\'' +
                        ",unit_id = '" + unitId + '\'' +
                        ",image = '" + image + '\'' +
                        ",mysql_id = '" + mysqlId + '\'' +
                        ",code = '" + code + '\'' +
                        ",description_source = '" + descriptionSource + '\'' +
                        ",name = '" + name + '\'' +
                        ",description = '" + description + '\'' +
                        ",_id = '" + id + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }
}
