package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static final int coordinatorLayoutStyle = 2130968903;
    public static final int keylines = 2130969190;
    public static final int layout_anchor = 2130969201;
    public static final int layout_anchorGravity = 2130969202;
    public static final int layout_behavior = 2130969203;
    public static final int layout_dodgeInsetEdges = 2130969252;
    public static final int layout_insetEdge = 2130969262;
    public static final int layout_keyline = 2130969263;
    public static final int statusBarBackground = 2130969616;

    private attr() {}
  }

  public static final class id {
    public static final int bottom = 2131296353;

    public static final int end = 2131296466;

    public static final int left = 2131296548;

    public static final int none = 2131296643;

    public static final int right = 2131296698;

    public static final int start = 2131296794;

    public static final int top = 2131296849;

    private id() {}
  }

  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 2131887216;

    private style() {}
  }

  public static final class styleable {
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int[] CoordinatorLayout = new int[] {
            2130969190,
            2130969616
    };

    public static final int[] CoordinatorLayout_Layout = new int[] {
            16842931,
            2130969201,
            2130969202,
            2130969203,
            2130969252,
            2130969262,
            2130969263
    };

    private styleable() {}
  }
}
