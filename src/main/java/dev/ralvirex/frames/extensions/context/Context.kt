/*
 * Small Context helpers: the app's label as text, a theme attribute's colour with a fallback, and
 * a bool resource that falls back to a default when the id is not found.
 */
package dev.ralvirex.frames.extensions.context

import android.content.Context
import android.content.res.Resources
import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import com.google.android.material.color.MaterialColors

fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()

@ColorInt
fun Context.resolveColor(@AttrRes attr: Int, @ColorInt fallback: Int = 0): Int =
    MaterialColors.getColor(this, attr, fallback)

/**
 * Java callers see this as boolean_, because boolean is a Java keyword and cannot be a method name
 * there.
 */
@JvmName("boolean_")
fun Context.boolean(@BoolRes id: Int, default: Boolean = false): Boolean =
    try {
        resources.getBoolean(id)
    } catch (e: Resources.NotFoundException) {
        default
    }
