// Plain stand-in: the reward-ad SDK's config type; the callers only hold a field of it.
package d.a.a;

public class RewardConfig {
}
