// Plain stand-in: the reward-ad SDK's error under its obfuscated name.
package d.a.a;

public class o extends AdError {

    public o(String message) {
        super(message);
    }
}
