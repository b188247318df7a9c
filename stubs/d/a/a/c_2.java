// Plain stand-in: the reward-ad SDK's ad controller type; the callers only hold a field of it.
package d.a.a;

public class c_2 {
}
