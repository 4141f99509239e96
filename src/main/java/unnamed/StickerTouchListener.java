package unnamed;

/**
 * Moves and scales the sticker while the radio group selects it: the same gestures as for the
 * photo.
 */
public class StickerTouchListener extends ImageTouchListener {
}
