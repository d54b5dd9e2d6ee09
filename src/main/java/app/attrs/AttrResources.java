/*
 * Holds integer resource ids as compile-time constants, grouped into nested holder classes by
 * kind, plus Styleable arrays of attribute values with index constants into them. Every class here
 * has only a private constructor, so its members are read statically and nothing is instantiated.
 * Static final int fields set from literals are constant expressions, so Java inlines them into
 * calling classes at compile time, and a changed value reaches a caller only after that caller is
 * recompiled. Nothing needs to be called, so there is no call order to keep.
 */
package app.attrs;

// Resource ids; each constant is named after its hexadecimal id
public final class AttrResources {
	/**
	 * Private and empty so the outer class cannot be instantiated; it serves only as a namespace
	 * for the nested classes.
	 */
	private AttrResources() {
	}

	/**
	 * Every value is its name's hex suffix written in decimal: for ATTR_7F03002C, 0x7F000000 =
	 * 2130706432, plus 0x030000 = 196608, plus 0x2C = 44, gives 2130903084. All twelve share the
	 * upper digits 7F03 and are listed in ascending order. A new entry must keep its name and
	 * value in step, because the Styleable arrays below repeat some of these values as bare
	 * literals rather than referring to the constants.
	 */
	public static final class Attributes {
		public static final int ATTR_7F03002C = 2130903084;
		public static final int ATTR_7F030091 = 2130903185;
		public static final int ATTR_7F030093 = 2130903187;
		public static final int ATTR_7F030094 = 2130903188;
		public static final int ATTR_7F030095 = 2130903189;
		public static final int ATTR_7F030096 = 2130903190;
		public static final int ATTR_7F030097 = 2130903191;
		public static final int ATTR_7F030098 = 2130903192;
		public static final int ATTR_7F03009A = 2130903194;
		public static final int ATTR_7F03009B = 2130903195;
		public static final int ATTR_7F03009C = 2130903196;
		/**
		 * Its value is 2130903040 + 0x136 (310) = 2130903350, and it appears again as the last
		 * entry of ATTRS_01010532_01010533, at index 9.
		 */
		public static final int ATTR_7F030136 = 2130903350;

		private Attributes() {
		}
	}

	/**
	 * Same rule with prefix 7F05: 0x7F050000 = 2131034112, plus 0xB0 = 176, gives 2131034288. The
	 * ids are not contiguous, because 0xB2 to 0xD1 and 0xD3 have no constant.
	 */
	public static final class Colors {
		public static final int COLOR_7F0500B0 = 2131034288;
		public static final int COLOR_7F0500B1 = 2131034289;
		public static final int COLOR_7F0500D2 = 2131034322;
		public static final int COLOR_7F0500D4 = 2131034324;

		private Colors() {
		}
	}

	/**
	 * Prefix 7F06 with base 0x7F060000 = 2131099648, so DIMEN_7F060053 = 2131099648 + 83. The
	 * entries form two contiguous runs, 0x53 to 0x59 and 0x69 to 0x77, which is why the values
	 * jump from 2131099737 to 2131099753.
	 */
	public static final class Dimens {
		public static final int DIMEN_7F060053 = 2131099731;
		public static final int DIMEN_7F060054 = 2131099732;
		public static final int DIMEN_7F060055 = 2131099733;
		public static final int DIMEN_7F060056 = 2131099734;
		public static final int DIMEN_7F060057 = 2131099735;
		public static final int DIMEN_7F060058 = 2131099736;
		public static final int DIMEN_7F060059 = 2131099737;
		public static final int DIMEN_7F060069 = 2131099753;
		public static final int DIMEN_7F06006A = 2131099754;
		public static final int DIMEN_7F06006B = 2131099755;
		public static final int DIMEN_7F06006C = 2131099756;
		public static final int DIMEN_7F06006D = 2131099757;
		public static final int DIMEN_7F06006E = 2131099758;
		public static final int DIMEN_7F06006F = 2131099759;
		public static final int DIMEN_7F060070 = 2131099760;
		public static final int DIMEN_7F060071 = 2131099761;
		public static final int DIMEN_7F060072 = 2131099762;
		public static final int DIMEN_7F060073 = 2131099763;
		public static final int DIMEN_7F060074 = 2131099764;
		public static final int DIMEN_7F060075 = 2131099765;
		public static final int DIMEN_7F060076 = 2131099766;
		public static final int DIMEN_7F060077 = 2131099767;

		private Dimens() {
		}
	}

	/**
	 * Prefix 7F07 with base 2131165184. One single id sits at offset 0x4E (78), followed by a
	 * contiguous run from 0x18C to 0x197, that is, 2131165580 to 2131165591.
	 */
	public static final class Drawables {
		public static final int DRAWABLE_7F07004E = 2131165262;
		public static final int DRAWABLE_7F07018C = 2131165580;
		public static final int DRAWABLE_7F07018D = 2131165581;
		public static final int DRAWABLE_7F07018E = 2131165582;
		public static final int DRAWABLE_7F07018F = 2131165583;
		public static final int DRAWABLE_7F070190 = 2131165584;
		public static final int DRAWABLE_7F070191 = 2131165585;
		public static final int DRAWABLE_7F070192 = 2131165586;
		public static final int DRAWABLE_7F070193 = 2131165587;
		public static final int DRAWABLE_7F070194 = 2131165588;
		public static final int DRAWABLE_7F070195 = 2131165589;
		public static final int DRAWABLE_7F070196 = 2131165590;
		public static final int DRAWABLE_7F070197 = 2131165591;

		private Drawables() {
		}
	}

	/**
	 * Prefix 7F08 with base 2131230720, so ID_7F080006 = 2131230720 + 6. The first 33 entries,
	 * 0x06 to 0x26, are contiguous. Later entries are scattered, up to 0x537 = 1335, which gives
	 * 2131232055.
	 */
	public static final class Ids {
		public static final int ID_7F080006 = 2131230726;
		public static final int ID_7F080007 = 2131230727;
		public static final int ID_7F080008 = 2131230728;
		public static final int ID_7F080009 = 2131230729;
		public static final int ID_7F08000A = 2131230730;
		public static final int ID_7F08000B = 2131230731;
		public static final int ID_7F08000C = 2131230732;
		public static final int ID_7F08000D = 2131230733;
		public static final int ID_7F08000E = 2131230734;
		public static final int ID_7F08000F = 2131230735;
		public static final int ID_7F080010 = 2131230736;
		public static final int ID_7F080011 = 2131230737;
		public static final int ID_7F080012 = 2131230738;
		public static final int ID_7F080013 = 2131230739;
		public static final int ID_7F080014 = 2131230740;
		public static final int ID_7F080015 = 2131230741;
		public static final int ID_7F080016 = 2131230742;
		public static final int ID_7F080017 = 2131230743;
		public static final int ID_7F080018 = 2131230744;
		public static final int ID_7F080019 = 2131230745;
		public static final int ID_7F08001A = 2131230746;
		public static final int ID_7F08001B = 2131230747;
		public static final int ID_7F08001C = 2131230748;
		public static final int ID_7F08001D = 2131230749;
		public static final int ID_7F08001E = 2131230750;
		public static final int ID_7F08001F = 2131230751;
		public static final int ID_7F080020 = 2131230752;
		public static final int ID_7F080021 = 2131230753;
		public static final int ID_7F080022 = 2131230754;
		public static final int ID_7F080023 = 2131230755;
		public static final int ID_7F080024 = 2131230756;
		public static final int ID_7F080025 = 2131230757;
		public static final int ID_7F080026 = 2131230758;
		public static final int ID_7F08002F = 2131230767;
		public static final int ID_7F080031 = 2131230769;
		public static final int ID_7F080032 = 2131230770;
		public static final int ID_7F080038 = 2131230776;
		public static final int ID_7F080039 = 2131230777;
		public static final int ID_7F080041 = 2131230785;
		public static final int ID_7F080044 = 2131230788;
		public static final int ID_7F08005D = 2131230813;
		public static final int ID_7F080068 = 2131230824;
		public static final int ID_7F080075 = 2131230837;
		public static final int ID_7F080495 = 2131231893;
		public static final int ID_7F080496 = 2131231894;
		public static final int ID_7F0804A0 = 2131231904;
		public static final int ID_7F0804A1 = 2131231905;
		public static final int ID_7F0804B0 = 2131231920;
		public static final int ID_7F0804B1 = 2131231921;
		public static final int ID_7F0804C0 = 2131231936;
		public static final int ID_7F0804C1 = 2131231937;
		public static final int ID_7F0804C2 = 2131231938;
		public static final int ID_7F0804C3 = 2131231939;
		public static final int ID_7F0804E2 = 2131231970;
		public static final int ID_7F0804E3 = 2131231971;
		public static final int ID_7F080506 = 2131232006;
		public static final int ID_7F080507 = 2131232007;
		public static final int ID_7F080508 = 2131232008;
		public static final int ID_7F080509 = 2131232009;
		public static final int ID_7F08050D = 2131232013;
		public static final int ID_7F08050F = 2131232015;
		public static final int ID_7F080510 = 2131232016;
		public static final int ID_7F080511 = 2131232017;
		public static final int ID_7F080514 = 2131232020;
		public static final int ID_7F080516 = 2131232022;
		public static final int ID_7F080536 = 2131232054;
		public static final int ID_7F080537 = 2131232055;

		private Ids() {
		}
	}

	/**
	 * The only constant here, with prefix 7F09: 0x7F090000 = 2131296256, plus 5, gives 2131296261.
	 */
	public static final class Integers {
		public static final int INTEGER_7F090005 = 2131296261;

		private Integers() {
		}
	}

	/**
	 * Prefix 7F0B with base 2131427328; LAYOUT_7F0B0025 adds 0x25 = 37, giving 2131427365.
	 */
	public static final class Layouts {
		public static final int LAYOUT_7F0B0025 = 2131427365;
		public static final int LAYOUT_7F0B00E1 = 2131427553;
		public static final int LAYOUT_7F0B00E2 = 2131427554;
		public static final int LAYOUT_7F0B00E9 = 2131427561;
		public static final int LAYOUT_7F0B00EA = 2131427562;
		public static final int LAYOUT_7F0B00EE = 2131427566;
		public static final int LAYOUT_7F0B00EF = 2131427567;

		private Layouts() {
		}
	}

	/**
	 * Prefix 7F0E: 2131623936 + 0x98 (152) = 2131624088.
	 */
	public static final class Strings {
		public static final int STRING_7F0E0098 = 2131624088;

		private Strings() {
		}
	}

	/**
	 * Prefix 7F0F with base 2131689472 and offsets from 0xEC to 0x163; for example, 0xEC = 236
	 * gives 2131689708.
	 */
	public static final class Styles {
		public static final int STYLE_7F0F00EC = 2131689708;
		public static final int STYLE_7F0F00ED = 2131689709;
		public static final int STYLE_7F0F00EF = 2131689711;
		public static final int STYLE_7F0F00F2 = 2131689714;
		public static final int STYLE_7F0F00F4 = 2131689716;
		public static final int STYLE_7F0F0162 = 2131689826;
		public static final int STYLE_7F0F0163 = 2131689827;

		private Styles() {
		}
	}

	// Attribute sets, each named after its first two attributes, with the index of every attribute in it
	public static final class Styleable {
		/**
		 * Each INDEX_n constant equals n and names a position in the array with the same prefix.
		 * Every array below is sorted in ascending order, so INDEX_n is also the rank of its
		 * value: ATTRS_0101011C_01010194_INDEX_4 = 4 selects 16843532, the fifth of six entries.
		 * An index only has meaning against its own array, since every set reuses the numbers 0,
		 * 1, 2 and so on.
		 */
		public static final int ATTRS_0101011C_01010194_INDEX_0 = 0;
		public static final int ATTRS_0101011C_01010194_INDEX_1 = 1;
		public static final int ATTRS_0101011C_01010194_INDEX_2 = 2;
		public static final int ATTRS_0101011C_01010194_INDEX_3 = 3;
		public static final int ATTRS_0101011C_01010194_INDEX_4 = 4;
		public static final int ATTRS_0101011C_01010194_INDEX_5 = 5;
		public static final int ATTRS_010100D0_01010199_INDEX_0 = 0;
		public static final int ATTRS_010100D0_01010199_INDEX_1 = 1;
		public static final int ATTRS_01010199_01010449_INDEX_0 = 0;
		public static final int ATTRS_01010199_01010449_INDEX_1 = 1;
		public static final int ATTRS_01010199_01010449_INDEX_2 = 2;
		public static final int ATTRS_01010199_01010449_INDEX_3 = 3;
		public static final int ATTRS_010101A5_0101031F_INDEX_0 = 0;
		public static final int ATTRS_010101A5_0101031F_INDEX_1 = 1;
		public static final int ATTRS_010101A5_0101031F_INDEX_2 = 2;
		/**
		 * Seven indices for a seven-entry array whose values all fall in the 7F03 range; INDEX_0
		 * and INDEX_1 select 2130903187 and 2130903188, the values of ATTR_7F030093 and
		 * ATTR_7F030094.
		 */
		public static final int ATTRS_7F030093_7F030094_INDEX_0 = 0;
		public static final int ATTRS_7F030093_7F030094_INDEX_1 = 1;
		public static final int ATTRS_7F030093_7F030094_INDEX_2 = 2;
		public static final int ATTRS_7F030093_7F030094_INDEX_3 = 3;
		public static final int ATTRS_7F030093_7F030094_INDEX_4 = 4;
		public static final int ATTRS_7F030093_7F030094_INDEX_5 = 5;
		public static final int ATTRS_7F030093_7F030094_INDEX_6 = 6;
		/**
		 * Ten indices: INDEX_0 to INDEX_4 select values below 0x7F000000, while INDEX_5 to INDEX_9
		 * select 2130903185, 2130903194, 2130903195, 2130903196 and 2130903350, which equal
		 * ATTR_7F030091, ATTR_7F03009A, ATTR_7F03009B, ATTR_7F03009C and ATTR_7F030136.
		 */
		public static final int ATTRS_01010532_01010533_INDEX_0 = 0;
		public static final int ATTRS_01010532_01010533_INDEX_1 = 1;
		public static final int ATTRS_01010532_01010533_INDEX_2 = 2;
		public static final int ATTRS_01010532_01010533_INDEX_3 = 3;
		public static final int ATTRS_01010532_01010533_INDEX_4 = 4;
		public static final int ATTRS_01010532_01010533_INDEX_5 = 5;
		public static final int ATTRS_01010532_01010533_INDEX_6 = 6;
		public static final int ATTRS_01010532_01010533_INDEX_7 = 7;
		public static final int ATTRS_01010532_01010533_INDEX_8 = 8;
		public static final int ATTRS_01010532_01010533_INDEX_9 = 9;
		/**
		 * The largest set, with twelve indices from 0 to 11 matching the twelve values of
		 * ATTRS_0101019D_0101019E.
		 */
		public static final int ATTRS_0101019D_0101019E_INDEX_0 = 0;
		public static final int ATTRS_0101019D_0101019E_INDEX_1 = 1;
		public static final int ATTRS_0101019D_0101019E_INDEX_2 = 2;
		public static final int ATTRS_0101019D_0101019E_INDEX_3 = 3;
		public static final int ATTRS_0101019D_0101019E_INDEX_4 = 4;
		public static final int ATTRS_0101019D_0101019E_INDEX_5 = 5;
		public static final int ATTRS_0101019D_0101019E_INDEX_6 = 6;
		public static final int ATTRS_0101019D_0101019E_INDEX_7 = 7;
		public static final int ATTRS_0101019D_0101019E_INDEX_8 = 8;
		public static final int ATTRS_0101019D_0101019E_INDEX_9 = 9;
		public static final int ATTRS_0101019D_0101019E_INDEX_10 = 10;
		public static final int ATTRS_0101019D_0101019E_INDEX_11 = 11;
		public static final int ATTRS_010101A5_01010514_INDEX_0 = 0;
		public static final int ATTRS_010101A5_01010514_INDEX_1 = 1;
		/**
		 * These mirror the indices of ATTRS_0101011C_01010194, because the ALT array holds the
		 * same six values in the same order, so an index from either set selects the same value in
		 * either array.
		 */
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_0 = 0;
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_1 = 1;
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_2 = 2;
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_3 = 3;
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_4 = 4;
		public static final int ATTRS_0101011C_01010194_ALT_INDEX_5 = 5;
		/**
		 * ATTRS_01010199 has a single entry, so only INDEX_0 exists, and the set is named after
		 * that one attribute rather than two.
		 */
		public static final int ATTRS_01010199_INDEX_0 = 0;
		public static final int[] ATTRS_0101011C_01010194 = { 16843036, 16843156, 16843157, 16843158, 16843532,
				16843533 };
		public static final int[] ATTRS_010100D0_01010199 = { 16842960, 16843161 };
		public static final int[] ATTRS_01010199_01010449 = { 16843161, 16843849, 16843850, 16843851 };
		/**
		 * Its first two entries are 16843173 = 0x010101A5 and 16843551 = 0x0101031F, which give
		 * the array its name; index 2 holds 2130903084, the value of ATTR_7F03002C written as a
		 * literal.
		 */
		public static final int[] ATTRS_010101A5_0101031F = { 16843173, 16843551, 2130903084 };
		/**
		 * The seventh entry, 2130903193 (offset 0x99), is the one reached by
		 * ATTRS_7F030093_7F030094_INDEX_6.
		 */
		public static final int[] ATTRS_7F030093_7F030094 = { 2130903187, 2130903188, 2130903189, 2130903190,
				2130903191, 2130903192, 2130903193 };
		public static final int[] ATTRS_01010532_01010533 = { 16844082, 16844083, 16844095, 16844143, 16844144,
				2130903185, 2130903194, 2130903195, 2130903196, 2130903350 };
		public static final int[] ATTRS_0101019D_0101019E = { 16843165, 16843166, 16843169, 16843170, 16843171,
				16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		public static final int[] ATTRS_010101A5_01010514 = { 16843173, 16844052 };
		public static final int[] ATTRS_0101011C_01010194_ALT = { 16843036, 16843156, 16843157, 16843158, 16843532,
				16843533 };
		public static final int[] ATTRS_01010199 = { 16843161 };

		private Styleable() {
		}
	}
}
