/*
 * Keeps one name-keyed map of generated resources per kind (drawables, strings, string arrays,
 * plurals, fonts) and exposes each through a read-only extension property on Res. Each map is
 * created empty on first access, and its getter hands out that same instance typed as Map.
 */
package network.chaintech.kmp_date_time_picker.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy delegate creates the map once, on first read, and every later read returns that same
 * instance.
 */
private val drawableResourcesMap: MutableMap<String, DrawableResource> by lazy { mutableMapOf() }

private val stringResourcesMap: MutableMap<String, StringResource> by lazy { mutableMapOf() }

private val stringArrayResourcesMap: MutableMap<String, StringArrayResource> by lazy { mutableMapOf() }

private val pluralStringResourcesMap: MutableMap<String, PluralStringResource> by lazy { mutableMapOf() }

private val fontResourcesMap: MutableMap<String, FontResource> by lazy { mutableMapOf() }

/**
 * Returns the live map rather than a copy, so entries put into the backing map later are visible
 * through this property.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = drawableResourcesMap

public val Res.allStringResources: Map<String, StringResource>
    get() = stringResourcesMap

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = stringArrayResourcesMap

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = pluralStringResourcesMap

public val Res.allFontResources: Map<String, FontResource>
    get() = fontResourcesMap
