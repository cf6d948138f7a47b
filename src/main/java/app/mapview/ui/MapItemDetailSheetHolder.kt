/*
 * Bundles what a map item detail bottom sheet needs: resources, its container view, its
 * BottomSheetBehavior and a MapItemDetailViewModel factory.
 */
package app.mapview.ui

import android.view.ViewGroup
import app.map.detail.viewmodel.MapItemDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.resources.ResourceProvider

class MapItemDetailSheetHolder(
    val resourceProvider: ResourceProvider,
    val bottomSheetViewContainer: ViewGroup,
    val bottomSheetBehavior: BottomSheetBehavior<ViewGroup>,
    val createMapItemDetailViewModel: () -> MapItemDetailViewModel
)
