package app.util;

import java.util.Comparator;
import java.util.stream.IntStream;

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

    private static boolean isVowelAt(char c, int i) {
        return VOWELS[i] == c;
    }

    private static boolean isVowelMatch(char c, int i) {
        return VOWELS[i] == c;
    }

    /** Position of a tone-marked vowel in VOWELS, or -1 for any other character. */
    private static int tonedVowelIndex(char c) {
        for (int i = 0; i < VOWELS.length; i++) {
            if (VOWELS[i] == c) {
                return i % 5 != 0 ? i : -1;
            }
        }
        return -1;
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
                if (leftCh != rightCh) {
                    return IntStream.range(0, VOWELS.length)
                            .filter(i -> isVowelAt(leftCh, i))
                            .findFirst()
                            .orElse(-1)
                            - IntStream.range(0, VOWELS.length)
                            .filter(i -> isVowelMatch(rightCh, i))
                            .findFirst()
                            .orElse(-1);
                }
            } else {
                // Tone marks are stripped, so 'ō' compares as 'o', and 'v' compares as 'ü'.
                char leftPlain = String.valueOf(leftCh).replaceAll("[āáǎà]", "a")
                        .replaceAll("[ēéěè]", "e")
                        .replaceAll("[īíǐì]", "i")
                        .replaceAll("[ōóǒò]", "o")
                        .replaceAll("[ūúǔù]", "u")
                        .replaceAll("[ǖǘǚǜv]", "ü").charAt(0);
                char rightPlain = String.valueOf(rightCh).replaceAll("[āáǎà]", "a")
                        .replaceAll("[ēéěè]", "e")
                        .replaceAll("[īíǐì]", "i")
                        .replaceAll("[ōóǒò]", "o")
                        .replaceAll("[ūúǔù]", "u")
                        .replaceAll("[ǖǘǚǜv]", "ü").charAt(0);
                if (leftPlain != rightPlain) {
                    return leftPlain - rightPlain;
                }
            }
        }
        // Over the common prefix, "ab" sorts before "abc".
        return left.length() - right.length();
    }
}
