/*
 * Builds twenty-eight fixed int arrays in the static initializer and publishes each as a public
 * final field. Callers read a field by name and index into its values by position. Eleven arrays
 * are empty; the others hold between one and seven values.
 */
package app.res.styleable;

public abstract class StyleableIds {
   public static final int[] attrSet00;
   public static final int[] attrSet01;
   public static final int[] attrSet02;
   public static final int[] attrSet03;
   public static final int[] attrSet04;
   public static final int[] attrSet05;
   public static final int[] attrSet06;
   public static final int[] attrSet07;
   public static final int[] attrSet08;
   public static final int[] attrSet09;
   public static final int[] attrSet10;
   public static final int[] attrSet11;
   public static final int[] attrSet12;
   public static final int[] attrSet13;
   public static final int[] attrSet14;
   public static final int[] attrSet15;
   public static final int[] attrSet16;
   public static final int[] attrSet17;
   public static final int[] attrSet18;
   public static final int[] attrSet19;
   public static final int[] attrSet20;
   public static final int[] attrSet21;
   public static final int[] attrSet22;
   public static final int[] attrSet23;
   public static final int[] attrSet24;
   public static final int[] attrSet25;
   public static final int[] attrSet26;
   public static final int[] attrSet27;

   static {
      // Each empty set gets its own zero-length array, so two empty fields are never the same
      // object even though both have length zero.
      attrSet00 = new int[0];
      // Within every non-empty array the values run in ascending order. A value's position is the
      // index readers use, so inserting a value shifts every later index in that array.
      attrSet01 = new int[]{16842931};
      attrSet02 = new int[]{16843071};
      attrSet03 = new int[]{2130968669, 2130968676, 2130968861, 2130969221, 2130969899, 2130970053};
      attrSet04 = new int[0];
      attrSet05 = new int[]{16843033, 2130969862, 2130970036, 2130970037};
      attrSet06 = new int[]{16843074, 2130970028, 2130970029, 2130970030};
      // attrSet07 is the longest set, with seven values, so an index into it must stay between
      // zero and six.
      attrSet07 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      attrSet08 = new int[0];
      attrSet09 = new int[0];
      attrSet10 = new int[]{2130968633};
      attrSet11 = new int[]{16843016, 2130968801, 2130968802, 2130968803};
      attrSet12 = new int[]{16843015, 2130968748, 2130968760, 2130968761};
      attrSet13 = new int[0];
      attrSet14 = new int[]{16843436, 16843437};
      attrSet15 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      attrSet16 = new int[0];
      attrSet17 = new int[0];
      attrSet18 = new int[]{16843126, 16843465, 2130969647};
      attrSet19 = new int[]{2130969649, 2130969656};
      attrSet20 = new int[0];
      attrSet21 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969695};
      attrSet22 = new int[0];
      attrSet23 = new int[0];
      attrSet24 = new int[0];
      attrSet25 = new int[]{16842752, 16842970, 2130969651, 2130969654, 2130970010};
      attrSet26 = new int[]{16842964, 2130968678, 2130968679};
      // The final modifier fixes each field's array reference once this block has run, but the
      // elements themselves can still be written.
      attrSet27 = new int[]{16842960, 16842994, 16842995};
   }
}
