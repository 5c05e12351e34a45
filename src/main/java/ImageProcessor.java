/*
 * Cuts one source image into a grid of equally sized tiles, returned in row-major order: with
 * nRows 2 and nColumns 3 there are six tiles, and tile 4 is row 1, column 1, cropped from
 * (sizeHoriz, sizeVert).
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.PixelGrabber;

public class ImageProcessor extends Component {
  PixelGrabber pg;

  public Image[] ImageCropper(Image src, int sizeHoriz, int sizeVert, int nRows, int nColumns){
  
    Image[] out = new Image[nRows * nColumns];
    MediaTracker tracker = new MediaTracker(this);
    int n = 0;
    for(int j = 0; j < nRows; j++)
      for (int i = 0; i < nColumns; i++){
        CropImageFilter cf = new CropImageFilter(sizeHoriz * i, sizeVert * j, sizeHoriz, sizeVert);
        out[n] = createImage(new FilteredImageSource(src.getSource(), cf));
        // Each tile gets its own tracker ID n, and waitForAll below waits on all of them.
        tracker.addImage(out[n], n);
      n++;
      }
    // The crops are handed back produced, so a Sprite made from one reads its width and height.
    try {
      tracker.waitForAll();
    }
    catch (InterruptedException e) {
    }
    return out;
  }
}
