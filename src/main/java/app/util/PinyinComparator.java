package app.util;

import java.util.Comparator;

/**
 * Compares character by character. Tone-marked forms of the same vowel are ranked by their position
 * in VOWELS, and all other pairs by their toneless form. When the common prefix is equal, the shorter string
 * sorts first.
 */
public class PinyinComparator implements Comparator<String> {

    // 当前元音序列
    private static final char[] VOWELS = {
            'a', 'ā', 'á', 'ǎ', 'à',
            'o', 'ō', 'ó', 'ǒ', 'ò',
            'e', 'ē', 'é', 'ě', 'è',
            'i', 'ī', 'í', 'ǐ', 'ì',
            'u', 'ū', 'ú', 'ǔ', 'ù',
            'ü', 'ǖ', 'ǘ', 'ǚ', 'ǜ'
    };

    /** Position of a tone-marked vowel in VOWELS, or -1 for any other character. */
    private static int tonedVowelIndex(char c) {
        for (int i = 0; i < VOWELS.length; i++) {
            if (VOWELS[i] == c) {
                return i % 5 != 0 ? i : -1;
            }
        }
        return -1;
    }

    /** The letter without its tone mark; 'v' becomes 'ü'. */
    private static char toneless(char c) {
        return String.valueOf(c).replaceAll("[āáǎà]", "a")
                .replaceAll("[ēéěè]", "e")
                .replaceAll("[īíǐì]", "i")
                .replaceAll("[ōóǒò]", "o")
                .replaceAll("[ūúǔù]", "u")
                .replaceAll("[ǖǘǚǜv]", "ü").charAt(0);
    }

    @Override
    public int compare(String left, String right) {
        int minLength = Math.min(left.length(), right.length());
        for (int idx = 0; idx < minLength; idx++) {
            char leftCh = left.charAt(idx);
            char rightCh = right.charAt(idx);

            // Two tone-marked forms of the same vowel compare by table position.
            // For example, 'ā' (index 1) against 'ǎ' (index 3) gives -2.
            int leftIndex = tonedVowelIndex(leftCh), rightIndex = tonedVowelIndex(rightCh);
            if (leftIndex >= 0 && rightIndex >= 0 && leftIndex / 5 == rightIndex / 5) {
                if (leftIndex != rightIndex) {
                    return leftIndex - rightIndex;
                }
            } else {
                // Tone marks are stripped, so 'ō' compares as 'o', and 'v' compares as 'ü'.
                char leftPlain = toneless(leftCh);
                char rightPlain = toneless(rightCh);
                if (leftPlain != rightPlain) {
                    return leftPlain - rightPlain;
                }
            }
        }
        // Over the common prefix, "ab" sorts before "abc".
        return left.length() - right.length();
    }
}
