// Plain stand-in: the reward-ad SDK's error.
package d.a.a;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
