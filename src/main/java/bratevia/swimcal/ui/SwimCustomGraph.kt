package bratevia.swimcal.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bratevia.swimcal.model.GraphDataPoint

/**
 * A simple custom graph composable to display a list of GraphDataPoint values.
 * It draws points and connects them with a line.
 * The graph is scaled to fit the available space.
 *
 * @param dataPoints The list of GraphDataPoint objects to display. Can be empty.
 * @param modifier Modifier for the composable, allowing external sizing and padding.
 * @param height The overall height of the graph area.
 * @param lineColor Color of the line connecting the data points.
 * @param pointColor Color of the individual data points (dots).
 * @param strokeWidth Width of the line.
 * @param pointRadius Radius of the data point dots.
 * @param showPoints Whether to draw dots for each data point.
 */
@Composable
fun SwimMetricSimpleGraph(
    dataPoints: List<GraphDataPoint>,
    modifier: Modifier = Modifier,
    height: Dp = 150.dp,
    lineColor: Color = MaterialTheme.colorScheme.primary,
    pointColor: Color = MaterialTheme.colorScheme.secondary,
    strokeWidth: Dp = 2.dp,
    pointRadius: Dp = 4.dp,
    showPoints: Boolean = true
) {
    if (dataPoints.isEmpty()) {
        // Empty state message
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text("No data to display.")
        }
        return
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .padding(8.dp) // Add some padding around the canvas
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // Determine min and max values for scaling
        val minValue = dataPoints.minOfOrNull { it.value } ?: 0f
        val maxValue = dataPoints.maxOfOrNull { it.value } ?: 1f

        // Ensure maxValue is greater than minValue to prevent scale from being zero or negative
        val valueRange = (maxValue - minValue).coerceAtLeast(1f) // Coerce to at least 1 if all values are same

        val paddingX = 16.dp.toPx() // Horizontal padding inside canvas
        val paddingY = 16.dp.toPx() // Vertical padding inside canvas

        val availableWidth = canvasWidth - 2 * paddingX
        val availableHeight = canvasHeight - 2 * paddingY


        // With a single point and showPoints false, this falls through to the size check below and
        // nothing is drawn.
        if (dataPoints.size == 1 && showPoints) {
            // If only one point, draw it in the center
            val singlePoint = dataPoints.first()
            // A lone point equals minValue, so it always sits at the bottom edge of the plot area,
            // centred horizontally.
            val x = paddingX + availableWidth / 2f
            // Scale y: minValue at the bottom of available range, maxValue at the top
            val y = paddingY + availableHeight - ((singlePoint.value - minValue) / valueRange * availableHeight).coerceIn(0f, availableHeight)

            drawCircle(
                color = pointColor,
                radius = pointRadius.toPx(),
                center = Offset(x, y)
            )
            return@Canvas // Done for single point
        }

        // Only reached with one point and showPoints false, since an empty list has already
        // returned.
        if (dataPoints.size < 2) return@Canvas // Need at least two points to draw a line

        val path = Path()

        // Points are spaced evenly by index, not by any value on the point. With 5 points, index 2
        // lands at paddingX + 0.5 × availableWidth.
        dataPoints.forEachIndexed { index, point ->
            val x = paddingX + (index.toFloat() / (dataPoints.size - 1)) * availableWidth
            // Scale Y value: minValue is at the bottom, maxValue is at the top of the available height
            val y = paddingY + availableHeight - ((point.value - minValue) / valueRange * availableHeight).coerceIn(0f, availableHeight)


            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }

            if (showPoints) {
                drawCircle(
                    color = pointColor,
                    radius = pointRadius.toPx(),
                    center = Offset(x, y)
                )
            }
        }

        // The path is stroked after the dots, so the line is painted over them.
        drawPath(
            path = path,
            color = lineColor,
            style = Stroke(width = strokeWidth.toPx())
        )
    }
}
