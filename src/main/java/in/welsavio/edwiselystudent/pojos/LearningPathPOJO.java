/*
 * Plain holder of bg, contentID, an untyped objTypeMaster and order, shaped like
 * EndExamLearningPathPOJO. Nothing here sorts by order or checks objTypeMaster's type before
 * callers cast it.
 */
package in.welsavio.edwiselystudent.pojos;

public class LearningPathPOJO {
    private int bg;
    private int contentID;
    private Object objTypeMaster;
    private int order;

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public Object getObjTypeMaster() {
        return objTypeMaster;
    }

    public void setObjTypeMaster(Object objTypeMaster) {
        this.objTypeMaster = objTypeMaster;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getContentID() {
        return contentID;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }
}
