// Stand-in for MathJaxView (the library is not served here, and MathJax, a renderer, is not rebuilt): shows text
// whose TeX parts sit between "$" signs as plain styled text. Outside the math, the text is HTML; inside, fractions
// become a/b, roots √(x), powers and indices superscript and subscript, and common symbols their characters.
package io.mathjaxview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathJaxView extends TextView {
    private static final String[][] SYMBOLS = {{"\\times", "×"}, {"\\div", "÷"}, {"\\pm", "±"}, {"\\leq", "≤"},
            {"\\geq", "≥"}, {"\\neq", "≠"}, {"\\le", "≤"}, {"\\ge", "≥"}, {"\\approx", "≈"}, {"\\infty", "∞"},
            {"\\cdot", "·"}, {"\\circ", "°"}, {"\\degree", "°"}, {"\\pi", "π"}, {"\\alpha", "α"}, {"\\beta", "β"},
            {"\\gamma", "γ"}, {"\\delta", "δ"}, {"\\theta", "θ"}, {"\\lambda", "λ"}, {"\\mu", "μ"}, {"\\sigma", "σ"},
            {"\\omega", "ω"}, {"\\Delta", "Δ"}, {"\\Omega", "Ω"}, {"\\rightarrow", "→"}, {"\\left", ""}, {"\\right", ""}};

    public MathJaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        if (text == null) {
            super.setText("");
            return;
        }
        StringBuilder html = new StringBuilder();
        String[] parts = text.replace("$$", "$").split("\\$", -1);
        for (int i = 0; i < parts.length; i++) {
            html.append(i % 2 == 0 ? parts[i] : texToHtml(parts[i]));
        }
        super.setText(Html.fromHtml(html.toString()));
    }

    private static String texToHtml(String tex) {
        String s = TextUtils.htmlEncode(tex);
        for (String[] symbol : SYMBOLS) {
            s = s.replace(symbol[0], symbol[1]);
        }
        String previous;
        do {
            previous = s;
            s = s.replaceAll("\\\\[dt]?frac\\{([^{}]*)\\}\\{([^{}]*)\\}", "($1)/($2)")
                    .replaceAll("\\\\sqrt\\{([^{}]*)\\}", "√($1)")
                    .replaceAll("\\^\\{([^{}]*)\\}", "<sup>$1</sup>")
                    .replaceAll("_\\{([^{}]*)\\}", "<sub>$1</sub>");
        } while (!s.equals(previous));
        s = s.replaceAll("\\^(\\w)", "<sup>$1</sup>").replaceAll("_(\\w)", "<sub>$1</sub>");
        return s.replaceAll("\\\\([a-zA-Z]+)", "$1").replace("{", "").replace("}", "");
    }
}
