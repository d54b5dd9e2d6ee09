/*
 * Declares a second set of integer resource ids as compile-time constants, split into nested
 * holder classes by kind, with two Styleable arrays and their index constants. The naming rule is
 * the same as in app.attrs.AttrResources: each decimal value is its name's hex suffix, so
 * 0x7F030047 = 2130903040 + 71 = 2130903111. Checked id by id, none of these values repeats a
 * value in app.attrs.AttrResources. Private constructors keep every class here from being
 * instantiated.
 */
package app.resources;

// Resource ids; each constant is named after its hexadecimal id
public final class AppResources {
	private AppResources() {
	}

	/**
	 * All six share the prefix 7F03, and each appears in exactly one of the two Styleable arrays
	 * below.
	 */
	public static final class Attributes {
		public static final int ATTR_7F030047 = 2130903111;
		public static final int ATTR_7F030055 = 2130903125;
		public static final int ATTR_7F030064 = 2130903140;
		public static final int ATTR_7F0300A7 = 2130903207;
		public static final int ATTR_7F0300A8 = 2130903208;
		public static final int ATTR_7F0300EE = 2130903278;

		private Attributes() {
		}
	}

	/**
	 * Eleven contiguous ids, 0x52 to 0x5C, so the values run without gaps from 2131034194 to
	 * 2131034204.
	 */
	public static final class Colors {
		public static final int COLOR_7F050052 = 2131034194;
		public static final int COLOR_7F050053 = 2131034195;
		public static final int COLOR_7F050054 = 2131034196;
		public static final int COLOR_7F050055 = 2131034197;
		public static final int COLOR_7F050056 = 2131034198;
		public static final int COLOR_7F050057 = 2131034199;
		public static final int COLOR_7F050058 = 2131034200;
		public static final int COLOR_7F050059 = 2131034201;
		public static final int COLOR_7F05005A = 2131034202;
		public static final int COLOR_7F05005B = 2131034203;
		public static final int COLOR_7F05005C = 2131034204;

		private Colors() {
		}
	}

	/**
	 * A contiguous run from 0x59 to 0x6B (2131165273 to 2131165291), followed by two ids at 0x14C
	 * and 0x14D.
	 */
	public static final class Drawables {
		public static final int DRAWABLE_7F070059 = 2131165273;
		public static final int DRAWABLE_7F07005A = 2131165274;
		public static final int DRAWABLE_7F07005B = 2131165275;
		public static final int DRAWABLE_7F07005C = 2131165276;
		public static final int DRAWABLE_7F07005D = 2131165277;
		public static final int DRAWABLE_7F07005E = 2131165278;
		public static final int DRAWABLE_7F07005F = 2131165279;
		public static final int DRAWABLE_7F070060 = 2131165280;
		public static final int DRAWABLE_7F070061 = 2131165281;
		public static final int DRAWABLE_7F070062 = 2131165282;
		public static final int DRAWABLE_7F070063 = 2131165283;
		public static final int DRAWABLE_7F070064 = 2131165284;
		public static final int DRAWABLE_7F070065 = 2131165285;
		public static final int DRAWABLE_7F070066 = 2131165286;
		public static final int DRAWABLE_7F070067 = 2131165287;
		public static final int DRAWABLE_7F070068 = 2131165288;
		public static final int DRAWABLE_7F070069 = 2131165289;
		public static final int DRAWABLE_7F07006A = 2131165290;
		public static final int DRAWABLE_7F07006B = 2131165291;
		public static final int DRAWABLE_7F07014C = 2131165516;
		public static final int DRAWABLE_7F07014D = 2131165517;

		private Drawables() {
		}
	}

	public static final class Ids {
		public static final int ID_7F08003C = 2131230780;
		public static final int ID_7F08003D = 2131230781;
		public static final int ID_7F080042 = 2131230786;
		public static final int ID_7F080065 = 2131230821;
		public static final int ID_7F080497 = 2131231895;
		public static final int ID_7F0804A6 = 2131231910;
		public static final int ID_7F0804BF = 2131231935;
		public static final int ID_7F080500 = 2131232000;
		public static final int ID_7F08054B = 2131232075;

		private Ids() {
		}
	}

	/**
	 * Contiguous from 0x1F to 0x30 except 0x27, which has no constant, so the value after
	 * 2131623974 is 2131623976.
	 */
	public static final class Strings {
		public static final int STRING_7F0E001F = 2131623967;
		public static final int STRING_7F0E0020 = 2131623968;
		public static final int STRING_7F0E0021 = 2131623969;
		public static final int STRING_7F0E0022 = 2131623970;
		public static final int STRING_7F0E0023 = 2131623971;
		public static final int STRING_7F0E0024 = 2131623972;
		public static final int STRING_7F0E0025 = 2131623973;
		public static final int STRING_7F0E0026 = 2131623974;
		public static final int STRING_7F0E0028 = 2131623976;
		public static final int STRING_7F0E0029 = 2131623977;
		public static final int STRING_7F0E002A = 2131623978;
		public static final int STRING_7F0E002B = 2131623979;
		public static final int STRING_7F0E002C = 2131623980;
		public static final int STRING_7F0E002D = 2131623981;
		public static final int STRING_7F0E002E = 2131623982;
		public static final int STRING_7F0E002F = 2131623983;
		public static final int STRING_7F0E0030 = 2131623984;

		private Strings() {
		}
	}

	// Attribute sets, each named after its first two attributes, with the index of every attribute in it
	public static final class Styleable {
		/**
		 * INDEX_0 to INDEX_2 select 2130903125, 2130903207 and 2130903208 in
		 * ATTRS_7F030055_7F0300A7, which are the values of ATTR_7F030055, ATTR_7F0300A7 and
		 * ATTR_7F0300A8.
		 */
		public static final int ATTRS_7F030055_7F0300A7_INDEX_0 = 0;
		public static final int ATTRS_7F030055_7F0300A7_INDEX_1 = 1;
		public static final int ATTRS_7F030055_7F0300A7_INDEX_2 = 2;
		/**
		 * Positions in ATTRS_7F030047_7F030064, whose entries 2130903111, 2130903140 and
		 * 2130903278 equal ATTR_7F030047, ATTR_7F030064 and ATTR_7F0300EE; as in every set,
		 * INDEX_n is simply n.
		 */
		public static final int ATTRS_7F030047_7F030064_INDEX_0 = 0;
		public static final int ATTRS_7F030047_7F030064_INDEX_1 = 1;
		public static final int ATTRS_7F030047_7F030064_INDEX_2 = 2;
		public static final int[] ATTRS_7F030055_7F0300A7 = { 2130903125, 2130903207, 2130903208 };
		public static final int[] ATTRS_7F030047_7F030064 = { 2130903111, 2130903140, 2130903278 };

		private Styleable() {
		}
	}
}
