package unnamed;

/**
 * The base of the frame types.
 */
public class FrameBase {
}
