/*
 * Gson-mapped response body with two lists read from the JSON keys help and faq.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response{

	/**
	 * If a key is absent from the JSON, its list stays null rather than empty.
	 */
	@SerializedName("help")
	private List<HelpItem> help;

	public void setHelp(List<HelpItem> help){
		this.help = help;
	}

	public List<HelpItem> getHelp(){
		return help;
	}

	@SerializedName("faq")
	private List<FaqItem> faq;

	public void setFaq(List<FaqItem> faq){
		this.faq = faq;
	}

	public List<FaqItem> getFaq(){
		return faq;
	}

	@Override
 	public String toString(){
		return 
			"Response{" + 
			"help = '" + help + '\'' + 
			",faq = '" + faq + '\'' + 
			"}";
		}
}
