/*
 * Converts message data into PDF417 codewords, appending each codeword as a char to a
 * StringBuilder supplied by the caller. Three static encoders cover bytes, decimal digits and
 * text. Each writes only the span of input it is given, so a caller can run them one after another
 * over a single message. The text encoder returns the sub-mode it ends in, which the caller can
 * pass back as requiredMode for the next text span. The static block fills the two reverse lookup
 * tables once from the alphabet arrays, and the text encoder then reads them.
 */
package app.barcode.pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class Pdf417Compaction {

    /**
     * Sub-mode alphabets: each byte holds a character code, and its position is the value emitted
     * for that character.
     */
    public static final byte[] alphabetA = new byte[]{};
    public static final byte[] alphabetB = new byte[]{};
    /**
     * Indexed by character code below 128; each entry is that character's position in the matching
     * alphabet, or -1 when it has none.
     */
    public static final byte[] reverseAlphabetA = new byte[128];
    public static final byte[] reverseAlphabetB = new byte[128];
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    static {
        // Filling with -1 first marks every code as absent. Only bytes from 1 to 127 are then
        // mapped, which also keeps each index inside the 128-entry table.
        Arrays.fill(reverseAlphabetA, (byte) -1);
        for (int i = 0; i < alphabetA.length; i++) {
            byte b = alphabetA[i];
            if (b > 0) {
                reverseAlphabetA[b] = (byte) i;
            }
        }

        Arrays.fill(reverseAlphabetB, (byte) -1);
        for (int i = 0; i < alphabetB.length; i++) {
            byte b = alphabetB[i];
            if (b > 0) {
                reverseAlphabetB[b] = (byte) i;
            }
        }
    }

    /**
     * Writes one leading codeword and then encodes input[0..count). The leading codeword is 913
     * when startMode is 0 and there is exactly one byte, 924 when count is divisible by 6, and 901
     * otherwise.
     */
    public static void encodeByteCompaction(byte[] input, int count, int startMode, StringBuilder output) {
        if (count == 1 && startMode == 0) {
            output.append((char) 913);
        } else if (count % 6 == 0) {
            output.append((char) 924);
        } else {
            output.append((char) 901);
        }

        // Every six bytes become five base-900 codewords; leftover bytes are written as they are
        int i;
        // Example: the six bytes 00 00 00 00 00 01 give val 1, stored as {1,0,0,0,0} and written
        // reversed as 0,0,0,0,1. Six bytes never exceed 2^48-1, which is below 900^5, so five
        // digits always suffice and the long never overflows.
        for (i = 0; count - i >= 6; i += 6) {
            long val = 0L;
            int j;
            for (j = 0; j < 6; ++j) {
                val = (val << 8) + (long) (input[i + j] & 255);
            }

            char[] chars = new char[5];

            // Digits come out least significant first, hence the reverse loop that follows.
            for (j = 0; j < 5; ++j) {
                chars[j] = (char) (int) (val % 900L);
                val /= 900L;
            }

            for (j = 4; j >= 0; --j) {
                output.append(chars[j]);
            }
        }

        // With count 8, one group covers bytes 0 to 5, and bytes 6 and 7 go out as values 0 to
        // 255; masking with 255 stops negative bytes from sign-extending.
        for (; i < count; ++i) {
            output.append((char) (input[i] & 255));
        }
    }

    /**
     * Encodes the codeCount digits starting at msg[offset] in chunks of at most 44 digits, each
     * converted to base 900 and written most significant first. That range of msg must exist and
     * hold only digits, otherwise substring or BigInteger throws.
     */
    public static void encodeNumericCompaction(int offset, int codeCount, String msg, StringBuilder output) {
        StringBuilder long900 = new StringBuilder(codeCount / 3 + 1);
        BigInteger _900 = BigInteger.valueOf(900L);
        BigInteger _0 = BigInteger.valueOf(0L);

        for (int i = 0; i < codeCount; ) {
            // Cleared for each chunk, because each chunk's digits are reversed separately.
            long900.setLength(0);

            int len = Math.min(44, codeCount - i);
            // Prefixing 1 keeps leading zeros in the number: "000" becomes 1000 = 1*900 + 100,
            // written as 1, 100. With codeCount 50, the chunks are 44 and 6 digits.
            String part = "1" + msg.substring(offset + i, offset + i + len);
            BigInteger bigint = new BigInteger(part);

            do {
                long900.append((char) bigint.mod(_900).intValue());
                bigint = bigint.divide(_900);
            } while (!bigint.equals(_0));

            for (int j = long900.length() - 1; j >= 0; --j) {
                output.append(long900.charAt(j));
            }

            i += len;
        }
    }

    // requiredMode: 0 = uppercase, 1 = lowercase, 2 = alphabet A, 3 = alphabet B
    public static int encodeTextCompaction(CharSequence msg, int offset, int codeCount, StringBuilder output, int requiredMode) {
        // Holds one sub-mode value per char, including latch and shift values, until the pairs are
        // packed.
        StringBuilder subMode = new StringBuilder(codeCount);
        int processItem = 0;

        while (true) {
            char ch = msg.charAt(offset + processItem);
            int subModeCh;
            switch (requiredMode) {
                case 0:
                    if (isUppercaseOrSpace(ch)) {
                        if (ch == ' ') {
                            subMode.append((char) 26);
                        } else {
                            subMode.append((char) (ch - 65));
                        }
                    } else if (isLowercaseOrSpace(ch)) {
                        // Latches to lowercase with 27. The continue skips advancing processItem,
                        // so the same character is read again in the new mode; every continue
                        // below works the same way.
                        subMode.append((char) 27);
                        requiredMode = 1;
                        continue;
                    } else if (reverseAlphabetA[ch] != -1) {
                        subMode.append((char) 28);
                        requiredMode = 2;
                        continue;
                    } else {
                        // A character that is not uppercase, lowercase or in alphabet A takes a
                        // one-character shift, 29, followed by its alphabet B position, and the
                        // mode stays uppercase.
                        subMode.append((char) 29);
                        subMode.append((char) reverseAlphabetB[ch]);
                    }
                    break;
                case 1:
                    if (isLowercaseOrSpace(ch)) {
                        if (ch == ' ') {
                            subMode.append((char) 26);
                        } else {
                            subMode.append((char) (ch - 97));
                        }
                    } else if (isUppercaseOrSpace(ch)) {
                        // From lowercase, 27 shifts a single uppercase letter and requiredMode
                        // stays 1, unlike the latch from uppercase. Space was already matched as
                        // lowercase above.
                        subMode.append((char) 27);
                        subMode.append((char) (ch - 65));
                    } else if (reverseAlphabetA[ch] != -1) {
                        subMode.append((char) 28);
                        requiredMode = 2;
                        continue;
                    } else {
                        subMode.append((char) 29);
                        subMode.append((char) reverseAlphabetB[ch]);
                    }
                    break;
                case 2:
                    subModeCh = reverseAlphabetA[ch];
                    if (subModeCh != -1) {
                        subMode.append((char) subModeCh);
                    } else if (isUppercaseOrSpace(ch)) {
                        // Returning from alphabet A to uppercase uses 28, the same value that
                        // latched into A.
                        subMode.append((char) 28);
                        requiredMode = 0;
                        continue;
                    } else if (isLowercaseOrSpace(ch)) {
                        subMode.append((char) 27);
                        requiredMode = 1;
                        continue;
                    } else if (offset + processItem + 1 < codeCount && reverseAlphabetB[msg.charAt(offset + processItem + 1)] != -1) {
                        subMode.append((char) 25);
                        requiredMode = 3;
                        continue;
                    } else {
                        subMode.append((char) 29);
                        subMode.append((char) reverseAlphabetB[ch]);
                    }
                    break;
                default:
                    subModeCh = reverseAlphabetB[ch];
                    if (subModeCh != -1) {
                        subMode.append((char) subModeCh);
                    } else {
                        // Any character missing from alphabet B emits 29, which here returns to
                        // uppercase, and the character is then read again in that mode.
                        subMode.append((char) 29);
                        requiredMode = 0;
                        continue;
                    }
                    break;
            }

            // The count check follows the switch, so only characters that produced output advance
            // processItem.
            ++processItem;
            if (processItem >= codeCount) {
                // Returned so the caller can resume in this sub-mode on its next text span.
                int mode = requiredMode;
                char ch1 = 0;
                int length = subMode.length();

                // Pairs of sub-mode values form base-30 codewords; an odd tail is padded with 29
                for (int i = 0; i < length; ++i) {
                    // Example: values 7, 4, 26 give 7*30+4 = 214 from the pair, and the odd 26 is
                    // padded to 26*30+29 = 809.
                    if (i % 2 != 0) {
                        ch1 = (char) (ch1 * 30 + subMode.charAt(i));
                        output.append(ch1);
                    } else {
                        ch1 = subMode.charAt(i);
                    }
                }

                if (length % 2 != 0) {
                    output.append((char) (ch1 * 30 + 29));
                }

                return mode;
            }
        }
    }

    /**
     * Space counts as both uppercase and lowercase, so a space never forces a mode change from
     * either case.
     */
    public static boolean isUppercaseOrSpace(char ch) {
        return ch == ' ' || ch >= 'A' && ch <= 'Z';
    }

    public static boolean isLowercaseOrSpace(char ch) {
        return ch == ' ' || ch >= 'a' && ch <= 'z';
    }
}
