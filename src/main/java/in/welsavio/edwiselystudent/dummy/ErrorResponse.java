/*
 * Holds an error response's message and its Error object, both exposed only through getters.
 */
package in.welsavio.edwiselystudent.dummy;

public class ErrorResponse {

    private String message;
    private Error error;

    public String getMessage() {
        return this.message;
    }

    public Error getError() {
        return this.error;
    }




}
