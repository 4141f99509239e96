/*
 * Deprecated subclass that adds nothing of its own to FrameBase.
 */
package unnamed;

@Deprecated
public class LegacyFrame extends FrameBase {
}
