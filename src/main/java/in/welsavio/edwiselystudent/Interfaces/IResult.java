/*
 * Callback pair reporting a request's string response or Volley error, tagged by an int.
 */
package in.welsavio.edwiselystudent.Interfaces;

import com.android.volley.VolleyError;

public interface IResult {
 public void notifySuccess(int requestType, String response);
 public void notifyError(int requestType, VolleyError error);

}
