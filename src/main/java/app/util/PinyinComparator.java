package app.util;

import java.util.Comparator;
import java.util.stream.IntStream;

/**
 * Compares character by character. Tone-marked vowels are ranked by their position in VOWELS, and
 * other characters by their toneless form. When the common prefix is equal, the shorter string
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

    @Override
    public int compare(String left, String right) {
        int minLength = Math.min(left.length(), right.length());
        for (int idx = 0; idx < minLength; idx++) {
            char leftCh = left.charAt(idx);
            char rightCh = right.charAt(idx);

            // Both characters must lie in the code range 'ā' to 'ǜ' to compare by table position.
            // For example, 'ā' (index 1) against 'ǎ' (index 3) gives -2.
            if (leftCh >= 'ā' && leftCh <= 'ǜ' && rightCh >= 'ā' && rightCh <= 'ǜ') {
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
                char leftPlain = String.valueOf(leftCh).replaceAll("[ā| á| ǎ| à]", "a")
                        .replaceAll("[ē| é| ě| è]", "e")
                        .replaceAll("[ī| í| ǐ| ì]", "i")
                        .replaceAll("[ō| ó| ǒ| ò]", "o")
                        .replaceAll("[ū| ú| ǔ| ù]", "u")
                        .replaceAll("[ǖ|ǘ|ǚ|ǜ|v]", "ü").charAt(0);
                char rightPlain = String.valueOf(rightCh).replaceAll("[ā| á| ǎ| à]", "a")
                        .replaceAll("[ē| é| ě| è]", "e")
                        .replaceAll("[ī| í| ǐ| ì]", "i")
                        .replaceAll("[ō| ó| ǒ| ò]", "o")
                        .replaceAll("[ū| ú| ǔ| ù]", "u")
                        .replaceAll("[ǖ|ǘ|ǚ|ǜ|v]", "ü").charAt(0);
                if (leftPlain != rightPlain) {
                    return leftPlain - rightPlain;
                }
            }
        }
        // Over the common prefix, "ab" sorts before "abc".
        return left.length() - right.length();
    }
}
