/*
 * Draws bar chart data with the base renderer, then overlays a bitmap on the bar whose x value
 * matches the configured position. For each data set, drawDataSet lets the base class fill that
 * set's bar buffer and draw the bars, then reads the same buffer for bar geometry. The bitmap is
 * scaled to a square as wide as the set's first bar, centred on the bar and hung from its top
 * edge.
 */
package in.welsavio.edwiselystudent.Utils.chart_uitls;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ImageBarChartRenderer extends BarChartRenderer {
    private final Bitmap barImage;
    /**
     * Matched against each entry's x value, not against the entry's index in the data set.
     */
    private int correctAnsPosition;

    public ImageBarChartRenderer(final BarDataProvider chart, final ChartAnimator animator, final ViewPortHandler viewPortHandler, final Bitmap barImage, int correctAnsPosition) {
        super(chart, animator, viewPortHandler);
        this.barImage = barImage;
        this.correctAnsPosition = correctAnsPosition;
    }

    @Override
    public void drawData(final Canvas c) {
        super.drawData(c);
    }

    @Override
    protected void drawDataSet(final Canvas c, final IBarDataSet dataSet, final int index) {
        super.drawDataSet(c, dataSet, index);
        // Runs after the base drawing so the image lands above the bars, and it reads the buffer
        // that pass has just filled.
        drawBarImages(c, dataSet, index);
    }

    protected void drawBarImages(final Canvas canvas, final IBarDataSet dataSet, final int index) {

        final BarBuffer buffer = mBarBuffers[index];
        // One square size from the first bar serves every bar.
        final Bitmap bitmap = scaleBarImage(buffer);
        final int halfBitmap = bitmap.getWidth() / 2;

        // Each bar occupies four buffer values: left, top, right, bottom
        for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
            float left = buffer.buffer[j];
            float right = buffer.buffer[j + 2];
            float startY = buffer.buffer[j + 1];
            float endY = buffer.buffer[j + 3];
            final float xPos = (left + right) / 2.0f;


            if (!mViewPortHandler.isInBoundsRight(xPos))
                break;

            if (mViewPortHandler.isInBoundsY(startY) && mViewPortHandler.isInBoundsLeft(xPos)) {
                // Dividing the buffer offset by four gives the entry index, so offset 8 is entry
                // 2.
                final BarEntry entry = dataSet.getEntryForIndex(j / 4);

                // Only the bar of the correct answer gets the image on top
                if (entry.getX() == correctAnsPosition) {
                    final float left2 = xPos - halfBitmap;
                    final float top2 = startY;
                    drawImage(canvas, bitmap, left2, top2);
                }
            }

        }

    }

    private Bitmap scaleBarImage(final BarBuffer buffer) {
        final float width = buffer.buffer[0];
        // Rounded up to whole pixels: a bar from 10.2 to 30.5 is 20.3 wide and gives a 21 by 21
        // image.
        final int size = (int) Math.ceil(buffer.buffer[2] - width);
        return Bitmap.createScaledBitmap(barImage, size, size, false);
    }

    protected void drawImage(final Canvas canvas, final Bitmap bitmap, final float left, final float top) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, left, top, null);
    }
}
