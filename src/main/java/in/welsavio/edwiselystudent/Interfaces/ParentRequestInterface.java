/*
 * Carries one Boolean flag that sets a view pager's status.
 */
package in.welsavio.edwiselystudent.Interfaces;

public interface ParentRequestInterface {
    void setViewPagerStatus(Boolean b);
}
