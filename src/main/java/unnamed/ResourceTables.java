/*
 * Static lookup tables shared across the app: packed color ints, font paths, mipmap IDs for
 * gradients and text patterns, shape image names, text-tool selector drawables, storage permission
 * names, and a shared list of StickerItem. Everything is filled during class initialization, and
 * the field initializers run in textual order before the static block.
 */
package unnamed;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;

import java.util.ArrayList;

public class ResourceTables {
   /**
    * Final but assigned in the static block rather than inline. It is still set exactly once, when
    * the class is initialized.
    */
   public static final int[] selectorDrawables;
   /**
    * Not final, so any code can replace the whole array after initialization.
    */
   public static String[] permissions;
   /**
    * Packed ARGB ints. A full 0xFF alpha sets the sign bit, which is why nearly all entries are
    * negative. For example, -1 is 0xFFFFFFFF and -16777216 is 0xFF000000. Index 0 and index 1 both
    * hold -1.
    */
   public static final int[] colors = new int[]{-1, -1057075, -3323318, -3381658, -4432552, -44215, -172461, -164754, -148300, -37302, -24439, -1409443, -4954291, -5936817, -35528, -32951, -2255755, -32189, -23436, -6323856, -3304075, -1061448, -2717095, -2184568, -350356, -12373, -17016, -140875, -23741, -1057851, -18861, -1587561, -7702179, -333899, -12472, -206475, -140435, -202621, -989039, -1250626, -4540308, -131980, -103, -3808380, -5051299, -7886485, -5708640, -14293475, -8978566, -9323400, -9589119, -6298945, -14898056, -13583729, -12202334, -12865393, -14888030, -15237011, -15368072, -14692661, -8856606, -8921625, -12498356, -15098179, -14898743, -6631701, -15054730, -15108910, -13931324, -14715394, -3813146, -5195834, -10651957, -6115888, -6841686, -5394986, -9214275, -9157944, -8891991, -6454854, -7180626, -3300130, -7384931, -3971899, -295171, -232195, -7453307, -57906, -46896, -1660713, -4176753, -9547424, -2276206, -48220, -629585, -215851, -568428, -21812, -1890965, -1171379, -46740, -1075030, -234363, -251833, -25686, -3456684, -1184275, -2369582, -3291710, -6975092, -14474461, -16777216};
   /**
    * Paths are kept exactly as stored, so extensions mix .ttf, .TTF and .otf. Any lookup by these
    * strings has to match that case.
    */
   public static final String[] fontFiles = new String[]{"font/actionj.ttf", "font/Agatha_Needs_Flesh.ttf", "font/ALGER.TTF", "font/ARIALN.TTF", "font/asiab.ttf", "font/beachman.ttf", "font/bulletho.ttf", "font/Cantate_Beveled.ttf", "font/casscond.ttf", "font/CHLORINR.TTF", "font/Chocolate_Bar_Demo.otf", "font/DJB_Tagged_Again.ttf", "font/filxgirl.TTF", "font/frozencrystalexpand.ttf", "font/frozencrystalstraight.ttf", "font/gill.TTF", "font/Gueules_de_Loup.ttf", "font/GuldScript_PersonalUseOnly.ttf", "font/Helvetica.ttf", "font/HelveticaCdBd.ttf", "font/HelveticaNeueLTStdLt.otf", "font/LaPetitenget.otf", "font/NEWBOROU.TTF", "font/NikolaidisHand.ttf", "font/OpenSans_Light.ttf", "font/OpenSans_Regular.ttf", "font/RemachineScript_Personal_Use.ttf", "font/Roboto_Regular.ttf", "font/Roboto_Thin.ttf", "font/skirmisher3d.ttf", "font/skirmishergradital.ttf", "font/STOWE.TTF", "font/TheLateGatsby.ttf", "font/ThirstyScriptBold.otf", "font/Typo_Oxin_free_promo.ttf", "font/Uglygoodbaddark.ttf"};
   /**
    * 46 mipmap IDs for gradient_1 through gradient_46 in numeric order, so index i holds
    * gradient_(i+1).
    */
   public static final int[] gradientIcons = new int[]{R.mipmap.gradient_1, R.mipmap.gradient_2, R.mipmap.gradient_3, R.mipmap.gradient_4, R.mipmap.gradient_5, R.mipmap.gradient_6, R.mipmap.gradient_7, R.mipmap.gradient_8, R.mipmap.gradient_9, R.mipmap.gradient_10, R.mipmap.gradient_11, R.mipmap.gradient_12, R.mipmap.gradient_13, R.mipmap.gradient_14, R.mipmap.gradient_15, R.mipmap.gradient_16, R.mipmap.gradient_17, R.mipmap.gradient_18, R.mipmap.gradient_19, R.mipmap.gradient_20, R.mipmap.gradient_21, R.mipmap.gradient_22, R.mipmap.gradient_23, R.mipmap.gradient_24, R.mipmap.gradient_25, R.mipmap.gradient_26, R.mipmap.gradient_27, R.mipmap.gradient_28, R.mipmap.gradient_29, R.mipmap.gradient_30, R.mipmap.gradient_31, R.mipmap.gradient_32, R.mipmap.gradient_33, R.mipmap.gradient_34, R.mipmap.gradient_35, R.mipmap.gradient_36, R.mipmap.gradient_37, R.mipmap.gradient_38, R.mipmap.gradient_39, R.mipmap.gradient_40, R.mipmap.gradient_41, R.mipmap.gradient_42, R.mipmap.gradient_43, R.mipmap.gradient_44, R.mipmap.gradient_45, R.mipmap.gradient_46};
   /**
    * Starts empty and is one list shared by every user of the class. It is not final, so it can
    * also be swapped out entirely.
    */
   public static ArrayList<StickerItem> entries = new ArrayList<>();
   /**
    * Each name appears twice in a row, giving 30 entries for 15 shapes. Index i maps to
    * shape_(i/2+1). For example, index 5 gives shape_3.png.
    */
   public static final String[] shapeFiles = new String[]{"shape_1.png", "shape_1.png", "shape_2.png", "shape_2.png", "shape_3.png", "shape_3.png", "shape_4.png", "shape_4.png", "shape_5.png", "shape_5.png", "shape_6.png", "shape_6.png", "shape_7.png", "shape_7.png", "shape_8.png", "shape_8.png", "shape_9.png", "shape_9.png", "shape_10.png", "shape_10.png", "shape_11.png", "shape_11.png", "shape_12.png", "shape_12.png", "shape_13.png", "shape_13.png", "shape_14.png", "shape_14.png", "shape_15.png", "shape_15.png"};
   /**
    * 41 text pattern mipmap IDs in numeric order, so index i holds txt_pattern_(i+1).
    */
   public static final int[] textPatterns = new int[]{R.mipmap.txt_pattern_1, R.mipmap.txt_pattern_2, R.mipmap.txt_pattern_3, R.mipmap.txt_pattern_4, R.mipmap.txt_pattern_5, R.mipmap.txt_pattern_6, R.mipmap.txt_pattern_7, R.mipmap.txt_pattern_8, R.mipmap.txt_pattern_9, R.mipmap.txt_pattern_10, R.mipmap.txt_pattern_11, R.mipmap.txt_pattern_12, R.mipmap.txt_pattern_13, R.mipmap.txt_pattern_14, R.mipmap.txt_pattern_15, R.mipmap.txt_pattern_16, R.mipmap.txt_pattern_17, R.mipmap.txt_pattern_18, R.mipmap.txt_pattern_19, R.mipmap.txt_pattern_20, R.mipmap.txt_pattern_21, R.mipmap.txt_pattern_22, R.mipmap.txt_pattern_23, R.mipmap.txt_pattern_24, R.mipmap.txt_pattern_25, R.mipmap.txt_pattern_26, R.mipmap.txt_pattern_27, R.mipmap.txt_pattern_28, R.mipmap.txt_pattern_29, R.mipmap.txt_pattern_30, R.mipmap.txt_pattern_31, R.mipmap.txt_pattern_32, R.mipmap.txt_pattern_33, R.mipmap.txt_pattern_34, R.mipmap.txt_pattern_35, R.mipmap.txt_pattern_36, R.mipmap.txt_pattern_37, R.mipmap.txt_pattern_38, R.mipmap.txt_pattern_39, R.mipmap.txt_pattern_40, R.mipmap.txt_pattern_41};

   static {
      // Seven selector drawables, in the order add, style, size, color, gradient, pattern, shadow.
      selectorDrawables = new int[]{R.drawable.ms_text_add_selector, R.drawable.ms_text_style_selector, R.drawable.ms_text_size_selector, R.drawable.ms_text_color_selector, R.drawable.ms_text_gradient_selector, R.drawable.ms_text_pattern_selector, R.drawable.ms_text_shadow_selector};
      // Raw strings equal to the Manifest.permission constants for reading and writing external
      // storage.
      permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
   }
}
