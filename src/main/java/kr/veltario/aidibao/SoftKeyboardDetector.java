package kr.veltario.aidibao;

// soft keyboard show/hide detector (only the type is used)
public class SoftKeyboardDetector {
}
