/*
 * Plain holder of bg, contentID, an untyped objTypeMaster and order, with no JSON annotations.
 * objTypeMaster is declared as Object, so callers must check its runtime type before casting. The
 * int fields default to 0.
 */
package in.welsavio.edwiselystudent.pojos;

public class EndExamLearningPathPOJO {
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
