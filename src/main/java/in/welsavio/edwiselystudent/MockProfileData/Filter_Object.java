/*
 * Serializable filter entry with an id, a display name and a selection flag.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import java.io.Serializable;

public class Filter_Object implements Serializable {

    public String id;
    public String mName;
    public boolean mIsSelected;

    public Filter_Object(){}
}
