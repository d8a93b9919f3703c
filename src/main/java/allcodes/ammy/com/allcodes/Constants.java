package allcodes.ammy.com.allcodes;

/**
 * Colour strings in "#RRGGBB" form, read through Color.parseColor.
 */
public class Constants {
    public static  String colorPrimary = "#455A64";
    public static  String colorSecondary = "#cfd8dc";
}
