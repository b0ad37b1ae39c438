/*
 * The one callback type used both for fetch results and for the end of the shake animation.
 */
package kids.com.rhyme.Utilities;

/**
 * Hands a result back to its caller: status 0 with the object that was produced, any other status
 * when it failed.
 */
public interface BasicCallBack {

    void callBack(int status, Object object);
}
