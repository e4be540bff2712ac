/*
 * Draws one clickable box that shows a date of a range and swaps its background, border and text
 * colours depending on the selected flag. Clicks go straight to onClick. The date string is
 * reformatted to dateFormat, unless it equals the placeholder, which is shown unchanged.
 */
package network.chaintech.kmp_date_time_picker.ui.date_range_picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Placeholder text that is shown as is, without date formatting
private const val NOT_SELECTED_FORMAT = "-/-/-"

/**
 * date is either the placeholder or a string that changeDateFormat accepts. Each colour pair is
 * picked by selected: for example, when selected is true the box gets selectedBackgroundColor,
 * selectedBorderColor and selectedTextColor.
 */
@Composable
fun DateRangeBox(
  date: String,
  selected: Boolean,
  backgroundColor: Color = Color.White,
  selectedBackgroundColor: Color = Color(0xFFE9F2FE),
  borderColor: Color = Color.LightGray,
  selectedBorderColor: Color = Color(0xFF99BDFB),
  selectedTextColor: Color = Color(0xFF5288F9),
  shape: Shape = RoundedCornerShape(8.dp),
  style: TextStyle = TextStyle(
    color = Color(0xFF333333),
    fontWeight = FontWeight.W600,
  ),
  dateFormat: String = "yyyy-MM-dd",
  onClick: () -> Unit,
) {
  // Clip comes first so the background and the click ripple stay inside the shape. Padding comes
  // last, so it sits inside the border and the clickable area covers the whole box.
  Box(
    modifier = Modifier.clip(shape = shape)
      .background(
        color = if (selected) selectedBackgroundColor else backgroundColor,
        shape = shape,
      )
      .border(
        width = 1.dp,
        color = if (selected) selectedBorderColor else borderColor,
        shape = shape,
      )
      .clickable { onClick() }
      .padding(horizontal = 16.dp, vertical = 8.dp),
    contentAlignment = Alignment.Center,
  ) {
    // The placeholder is compared before formatting, so "-/-/-" never reaches changeDateFormat.
    // Any other string is reformatted, by default to "yyyy-MM-dd".
    val formattedDate = if (date == NOT_SELECTED_FORMAT) date else date.changeDateFormat(dateFormat)
    // The explicit color argument takes precedence over style.color, so only the colour changes on
    // selection while weight and other style values stay the same.
    Text(
      text = formattedDate,
      modifier = Modifier,
      color = if (selected) selectedTextColor else style.color,
      textAlign = TextAlign.Center,
      style = style,
    )
  }
}
