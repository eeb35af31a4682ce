package cn.callalin.android.saturn.jiakao;

/**
 * What the driving test app tells the community about its user: the subject (kemu 1 to 4) being
 * studied; 0 while not known. The hot topics are asked for that subject.
 */
public class SaturnConfig {
    public static int currentSubject;

    private SaturnConfig() {
    }
}
