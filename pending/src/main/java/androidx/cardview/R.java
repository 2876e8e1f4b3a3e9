package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130903171;

    public static final int cardCornerRadius = 2130903172;

    public static final int cardElevation = 2130903173;

    public static final int cardMaxElevation = 2130903175;

    public static final int cardPreventCornerOverlap = 2130903176;

    public static final int cardUseCompatPadding = 2130903177;

    public static final int cardViewStyle = 2130903178;

    public static final int contentPadding = 2130903282;

    public static final int contentPaddingBottom = 2130903283;

    public static final int contentPaddingLeft = 2130903285;

    public static final int contentPaddingRight = 2130903286;

    public static final int contentPaddingTop = 2130903288;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131034162;

    public static final int cardview_light_background = 2131034163;

    public static final int cardview_shadow_end_color = 2131034164;

    public static final int cardview_shadow_start_color = 2131034165;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131099734;

    public static final int cardview_default_elevation = 2131099735;

    public static final int cardview_default_radius = 2131099736;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131951632;

    public static final int CardView = 2131951872;

    public static final int CardView_Dark = 2131951873;

    public static final int CardView_Light = 2131951874;

    private style() {}
  }

  public static final class styleable {
    /**
     * Attribute ids of a CardView; the CardView_* constants are indices into this array.
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f030083, 0x7f030084,
      0x7f030085, 0x7f030087, 0x7f030088, 0x7f030089,
      0x7f0300f2, 0x7f0300f3, 0x7f0300f5, 0x7f0300f6,
      0x7f0300f8
    };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
