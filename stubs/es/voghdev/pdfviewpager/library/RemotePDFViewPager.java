// Stand-in for PdfViewPager's RemotePDFViewPager (the library is not served here): the pager the project shows a
// downloaded PDF's pages in, one page per item of its PDFPagerAdapter.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RemotePDFViewPager extends ViewPager {
    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
