package app.text

import androidx.annotation.ColorInt
import androidx.annotation.Px

import com.yandex.div2.DivFontWeight
import com.yandex.div2.DivSizeUnit

/**
 * Информация о тексте
 *
 * @param fontSizeValue размер шрифта в [fontSizeUnit]
 * @param lineHeight    высота строки или null, если она не задана
 */
data class TextData(
    val text: String,
    @Px
    val fontSize: Int,
    val fontSizeValue: Int,
    val fontSizeUnit: DivSizeUnit,
    val fontFamily: String?,
    val fontWeight: DivFontWeight?,
    val fontWeightValue: Int?,
    @Px
    val lineHeight: Int?,
    @ColorInt
    val textColor: Int,
) {
    /**
     * Computed once from text; as a body property it is left out of equals, hashCode and toString.
     */
    val textLength = text.length
}
