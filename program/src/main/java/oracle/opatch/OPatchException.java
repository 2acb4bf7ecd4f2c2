package oracle.opatch;

/**
 * Unchecked, so it can cross methods that declare no exceptions.
 */
public class OPatchException extends RuntimeException {

/**
 * Holds the resource bundle key for the message; it stays null unless setOPatchResID is called,
 * and no constructor sets it.
 */
private String opatchResID=null;
  
  public OPatchException() {
  }
  
  public OPatchException(String message) {
    super(message);
  }
  
  public OPatchException(String message, Throwable cause) {
    super(message,cause);
  }
  
  
  /**
   * Sets the resource bundle key of the message for this exception.
   * So 
   * try {
   *   
   * } catch (SomeException anyEx) {
   *   OPatchException opex = new OPatchException("Some error occurred");
   *   opex.setOPatchResID("123-321-");
   *   throw opex;
   * }
   * 
   * @param oPatchBundleKey key of the message like "12345-" etc.
   */
  public void setOPatchResID(String oPatchBundleKey) {
    this.opatchResID=oPatchBundleKey;
  }
  
  
}
