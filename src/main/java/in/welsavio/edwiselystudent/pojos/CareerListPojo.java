/*
 * Describes one career entry mapped by Gson, plus a color string that has no JSON key annotation.
 * The accessors do no checks, so a missing key leaves id at 0 and the strings at null.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

public class CareerListPojo{

	@SerializedName("id")
	private int id;

	@SerializedName("career_name")
    private String careerName;

	@SerializedName("career_des")
    private String careerDes;

	@SerializedName("career_type")
    private String careerType;

    @SerializedName("career_sector")
    private String careerSector;

    @SerializedName("career_package")
    private String careerPackage;

    private String color;

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setId( int id ){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setCareerName( String careerName ){
		this.careerName = careerName;
	}

	public String getCareerName(){
		return careerName;
	}

	public void setCareerDes( String careerDes ){
		this.careerDes = careerDes;
	}

	public String getCareerDes(){
		return careerDes;
	}

	public void setCareerType( String careerType ){
		this.careerType = careerType;
	}

	public String getCareerType(){
		return careerType;
	}

    public String getCareerSector() {
        return careerSector;
    }

    public void setCareerSector(String careerSector) {
        this.careerSector = careerSector;
    }

    public String getCareerPackage() {
        return careerPackage;
    }

    public void setCareerPackage(String careerPackage) {
        this.careerPackage = careerPackage;
    }

    /**
     * Prints color, id, name, description and type only; careerSector and careerPackage do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return
                "CareerListPojo{" +
                        "color = '" + color + '\'' +
                        ",id = '" + id + '\'' +
                        ",career_name = '" + careerName + '\'' +
                        ",career_des = '" + careerDes + '\'' +
                        ",career_type = '" + careerType + '\'' +
                        "}";
    }

}
