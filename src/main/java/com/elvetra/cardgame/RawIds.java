/*
 * Supplies fixed int identifiers for raw resource names as compile-time constants, numbered upward
 * from 2130968576 in the alphabetical order of the names.
 */
package com.elvetra.cardgame;

public final class RawIds {
	  public static final int achievements_definition = 2130968576;
	  public static final int amazon_gc_prototype = 2130968577;
	  public static final int click = 2130968578;
	  public static final int default_ads = 2130968579;
	  public static final int draw = 2130968580;
	  /**
	   * No constant here holds 2130968581, between draw and drop; 2130968588, 2130968589 and
	   * 2130968593 are likewise held by none.
	   */
	  public static final int drop = 2130968582;
	  public static final int horn = 2130968583;
	  public static final int last_drop = 2130968584;
	  public static final int leaderboards_definition = 2130968585;
	  public static final int per_pixel_fragment_shader = 2130968586;
	  public static final int per_pixel_vertex_shader = 2130968587;
	  public static final int tada = 2130968590;
	  public static final int take = 2130968591;
	  public static final int timeout = 2130968592;
	  public static final int woosh = 2130968594;
}
