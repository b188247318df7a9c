// Plain stand-in: the reward-ad SDK's error (also named d.a.a.o).
package d.a.a;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
