package com.prirolio.bar.detail;

import com.prirolio.baseres.ui.ImageHolderView;

/**
 * Banner page showing one picture of the bar, given by its url.
 */
public class AlbumHolderView extends ImageHolderView {
}
