/*
 * Holds fields of an API error body; only name, status and code have public getters.
 */
package in.welsavio.edwiselystudent.dummy.demo;

public class APIError {

    String name;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    int status;
    String message;
    int statusCode;
    String stack;
    String code;
}
