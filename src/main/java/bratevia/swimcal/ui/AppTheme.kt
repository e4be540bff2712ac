/*
 * Wraps content in a MaterialTheme whose light and dark schemes override only the primary color,
 * so every other color keeps Material 3 defaults.
 */
package bratevia.swimcal.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Both schemes are built once at file level, so recomposition reuses the same objects.
 */
private val LightColors = lightColorScheme( primary = Color(0xFF6200EE) )
private val DarkColors = darkColorScheme( primary = Color(0xFFBB86FC) )

@Composable
fun AppTheme( darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit ) {
    MaterialTheme( colorScheme = if (darkTheme) DarkColors else LightColors, content = content )
}
