/*
 * Builds sixty-eight int arrays once, when the class first loads, and exposes them as public
 * constants. Many are empty, and the rest hold one to seven values, each array listed in ascending
 * order. Nothing here reads them, so any meaning comes from the code that indexes into them by
 * position.
 */
package app.startup;

public abstract class StyleableAttrs {
    /**
     * Final fixes only each array reference; the elements stay writable, so a caller that stores
     * into one changes it for every other reader in the process.
     */
    public static final int[] attrSetA,    attrSetB,    attrSetC,    attrSetD,    attrSetE,    attrSetF,    attrSetG,    attrSetH,    attrSetI,    attrSetJ,    attrSetK,    attrSetL,    attrSetM,    attrSetN,    attrSetO,    attrSetP,    attrSetQ,    attrSetR,    attrSetS,    attrSetT,    attrSetU,    attrSetV,    attrSetW,    attrSetX,    attrSetY,    attrSetZ,    attrSetAa,    attrSetBb,    attrSetCc,    attrSetDd,    attrSetEe,    attrSetFf,    attrSetGg,    attrSetHh,    attrSetIi,    attrSetJj,    attrSetKk,    attrSetLl,    attrSetMm,    attrSetNn,    attrSetOo,    attrSetPp,    attrSetQq,    attrSetRr,    attrSetSs,    attrSetTt,    attrSetUu,    attrSetVv,    attrSetWw,    attrSetXx,    attrSetYy,    attrSetZz,    attrSetA0,    attrSetB0,    attrSetC0,    attrSetD0,    attrSetE0,    attrSetF0,    attrSetG0,    attrSetH0,    attrSetI0,    attrSetJ0,    attrSetK0,    attrSetL0,    attrSetM0,    attrSetN0,    attrSetO0,    attrSetP0;
    static {
        // Empty sets are real zero-length arrays rather than null, so callers can read their
        // length or loop over them without a null check, though indexing any position throws.
        attrSetA = new int[0];
        attrSetB = new int[]{2130969628};
        attrSetC = new int[0];
        attrSetD = new int[0];
        attrSetE = new int[0];
        attrSetF = new int[0];
        attrSetG = new int[0];
        attrSetH = new int[]{2130969214, 2130969217, 2130969480};
        attrSetI = new int[0];
        attrSetJ = new int[]{2130969016};
        attrSetK = new int[0];
        attrSetL = new int[]{2130968758, 2130969904};
        attrSetM = new int[0];
        attrSetN = new int[]{2130968668};
        attrSetO = new int[]{2130968718, 2130968766, 2130969216, 2130969280, 2130969281, 2130969288};
        // Arrays that mix value sizes, such as this one, put the smaller values first, in keeping
        // with the ascending order every array follows.
        attrSetP = new int[]{16842964, 16843087, 2130968670, 2130969244};
        attrSetQ = new int[]{2130968777};
        attrSetR = new int[]{2130968797, 2130968798};
        attrSetS = new int[]{2130969283};
        attrSetT = new int[0];
        attrSetU = new int[0];
        attrSetV = new int[]{2130968862};
        attrSetW = new int[0];
        attrSetX = new int[]{2130968774, 2130969627};
        attrSetY = new int[]{2130969019, 2130969289};
        attrSetZ = new int[0];
        attrSetAa = new int[0];
        attrSetBb = new int[0];
        attrSetCc = new int[0];
        attrSetDd = new int[]{2130969082};
        attrSetEe = new int[]{2130968719, 2130969083};
        attrSetFf = new int[0];
        // Some values recur across arrays: this first entry also appears in attrSetP, attrSetTt
        // and attrSetN0.
        attrSetGg = new int[]{16843087, 2130969114, 2130969213, 2130969218, 2130969282};
        attrSetHh = new int[]{2130969142};
        attrSetIi = new int[0];
        attrSetJj = new int[0];
        attrSetKk = new int[0];
        attrSetLl = new int[0];
        attrSetMm = new int[0];
        attrSetNn = new int[0];
        attrSetOo = new int[]{2130968631, 2130969635};
        attrSetPp = new int[0];
        attrSetQq = new int[0];
        attrSetRr = new int[0];
        // With seven entries this ties attrSetL0 for the longest array, and its last value also
        // ends attrSetTt, which comes next.
        attrSetSs = new int[]{2130969215, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479};
        attrSetTt = new int[]{16843087, 2130969056, 2130969061, 2130969479};
        attrSetUu = new int[]{2130969632};
        attrSetVv = new int[]{2130969026, 2130969550, 2130969562};
        attrSetWw = new int[0];
        attrSetXx = new int[]{16842948, 2130969290, 2130969292};
        attrSetYy = new int[0];
        attrSetZz = new int[]{2130969705};
        attrSetA0 = new int[]{2130968578, 2130968579, 2130969838, 2130969885};
        attrSetB0 = new int[0];
        attrSetC0 = new int[]{2130968632};
        attrSetD0 = new int[]{2130969731, 2130969732, 2130969733};
        attrSetE0 = new int[0];
        attrSetF0 = new int[0];
        attrSetG0 = new int[]{2130969031, 2130969775};
        attrSetH0 = new int[0];
        attrSetI0 = new int[]{2130968775, 2130968776, 2130969278};
        attrSetJ0 = new int[0];
        attrSetK0 = new int[0];
        attrSetL0 = new int[]{16842766, 2130969105, 2130969106, 2130969235, 2130969272, 2130969545, 2130970104};
        attrSetM0 = new int[0];
        attrSetN0 = new int[]{16843087, 2130969219, 2130970115};
        attrSetO0 = new int[0];
        attrSetP0 = new int[0];
    }
}
