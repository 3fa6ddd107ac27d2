/*
 * Supplies the user-facing messages for saving photos and videos to the gallery and for picking an
 * image or video to send, in seventeen languages. Each public accessor passes a fixed index to
 * get. get resolves the language of the given Context, or of the default locale when the context
 * is null or reports no locales, and reads that index from the matching array in TRANSLATIONS.
 * When the language has no entry, get reads the English array instead. Two accessors also fill a
 * %s placeholder with a location supplied by the caller. All tables are built once in the static
 * initializer and are only read after that.
 */
package app.landadex.extension.instants;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Localized messages for the gallery save / import features.
 * Keyed by the device language, English fallback; %s is the gallery target.
 */
public final class InstantsStrings {

    /**
     * These are indexes into EN and into every array in TRANSLATIONS. Each index must match the
     * position of its entry, so SAVE_TO_GALLERY reads element 0 of whichever array the locale
     * selects.
     */
    private static final int SAVE_TO_GALLERY = 0;
    /**
     * In every language this entry contains exactly one %s, which saved fills through
     * String.format.
     */
    private static final int SAVED_TO = 1;
    private static final int SAVE_FAILED = 2;
    private static final int NO_PHOTO = 3;
    private static final int NEEDS_ANDROID_10 = 4;
    private static final int IMAGE_SELECTED = 5;
    private static final int VIDEO_SELECTED = 6;
    /**
     * The six-second limit exists only in the message text of every language; this class never
     * measures a duration.
     */
    private static final int VIDEO_TOO_LONG = 7;
    private static final int VIDEO_FAILED = 8;
    /**
     * This is the second formatted entry, used by videoSaved with the same %s substitution as
     * SAVED_TO.
     */
    private static final int VIDEO_SAVED_TO = 9;
    /**
     * This is the highest index, so every language array needs at least eleven entries. A shorter
     * array would make get throw ArrayIndexOutOfBoundsException for the missing positions.
     */
    private static final int VIDEO_SAVE_FAILED = 10;

    /**
     * English texts set the position order that every other array follows, and they are the
     * fallback for any language absent from TRANSLATIONS. The trailing comments name the index
     * each element serves.
     */
    private static final String[] EN = {
            "Save to gallery",                                                  // SAVE_TO_GALLERY
            "Photo saved to %s",                                                // SAVED_TO
            "Couldn't save the photo.",                                         // SAVE_FAILED
            "No photo found to save.",                                          // NO_PHOTO
            "Saving to the gallery requires Android 10 or later.",              // NEEDS_ANDROID_10
            "Image selected. Tap the shutter to send.",                         // IMAGE_SELECTED
            "Video selected. Hold the shutter to send.",                        // VIDEO_SELECTED
            "The video is longer than 6 seconds.",                              // VIDEO_TOO_LONG
            "Couldn't load the video.",                                         // VIDEO_FAILED
            "Video saved to %s",                                                // VIDEO_SAVED_TO
            "Couldn't save the video.",                                         // VIDEO_SAVE_FAILED
    };

    /**
     * Maps a lowercase language code, as returned by Locale.getLanguage, to an array laid out
     * exactly like EN. Region and script are never consulted, so fr-CA and fr-FR share one array.
     */
    private static final Map<String, String[]> TRANSLATIONS = new HashMap<>();

    static {
        // Portuguese serves every pt locale: pt-BR and pt-PT both land here because languageOf
        // drops the region.
        TRANSLATIONS.put("pt", new String[]{
                "Salvar na galeria",                                            // SAVE_TO_GALLERY
                "Foto salva em %s",                                             // SAVED_TO
                "Não foi possível salvar a foto.",                              // SAVE_FAILED
                "Nenhuma foto encontrada para salvar.",                         // NO_PHOTO
                "Salvar na galeria exige Android 10 ou superior.",              // NEEDS_ANDROID_10
                "Imagem selecionada. Toque no obturador para enviar.",          // IMAGE_SELECTED
                "Vídeo selecionado. Segure o obturador para enviar.",           // VIDEO_SELECTED
                "O vídeo tem mais de 6 segundos.",                              // VIDEO_TOO_LONG
                "Não foi possível carregar o vídeo.",                           // VIDEO_FAILED
                "Vídeo salvo em %s",                                            // VIDEO_SAVED_TO
                "Não foi possível salvar o vídeo.",                             // VIDEO_SAVE_FAILED
        });

        // Spanish is chosen for any es locale, such as es-ES or es-MX, because only the language
        // code is matched.
        TRANSLATIONS.put("es", new String[]{
                "Guardar en la galería",                                        // SAVE_TO_GALLERY
                "Foto guardada en %s",                                          // SAVED_TO
                "No se pudo guardar la foto.",                                  // SAVE_FAILED
                "No se encontró ninguna foto para guardar.",                    // NO_PHOTO
                "Guardar en la galería requiere Android 10 o superior.",        // NEEDS_ANDROID_10
                "Imagen seleccionada. Toca el obturador para enviarla.",        // IMAGE_SELECTED
                "Video seleccionado. Mantén pulsado el obturador para enviarlo.", // VIDEO_SELECTED
                "El video dura más de 6 segundos.",                             // VIDEO_TOO_LONG
                "No se pudo cargar el video.",                                  // VIDEO_FAILED
                "Video guardado en %s",                                         // VIDEO_SAVED_TO
                "No se pudo guardar el video.",                                 // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("fr", new String[]{
                "Enregistrer dans la galerie",                                  // SAVE_TO_GALLERY
                "Photo enregistrée dans %s",                                    // SAVED_TO
                "Impossible d'enregistrer la photo.",                           // SAVE_FAILED
                "Aucune photo à enregistrer.",                                  // NO_PHOTO
                "L'enregistrement dans la galerie nécessite Android 10 ou version ultérieure.", // NEEDS_ANDROID_10
                "Image sélectionnée. Appuyez sur le déclencheur pour l'envoyer.", // IMAGE_SELECTED
                "Vidéo sélectionnée. Maintenez le déclencheur pour l'envoyer.", // VIDEO_SELECTED
                "La vidéo dure plus de 6 secondes.",                            // VIDEO_TOO_LONG
                "Impossible de charger la vidéo.",                              // VIDEO_FAILED
                "Vidéo enregistrée dans %s",                                    // VIDEO_SAVED_TO
                "Impossible d'enregistrer la vidéo.",                           // VIDEO_SAVE_FAILED
        });

        // Like every array, German must keep the same eleven positions as EN, since entries are
        // matched by index and not by key.
        TRANSLATIONS.put("de", new String[]{
                "In Galerie speichern",                                         // SAVE_TO_GALLERY
                "Foto gespeichert in %s",                                       // SAVED_TO
                "Das Foto konnte nicht gespeichert werden.",                    // SAVE_FAILED
                "Kein Foto zum Speichern gefunden.",                            // NO_PHOTO
                "Zum Speichern in der Galerie ist Android 10 oder höher erforderlich.", // NEEDS_ANDROID_10
                "Bild ausgewählt. Tippe auf den Auslöser, um es zu senden.",    // IMAGE_SELECTED
                "Video ausgewählt. Halte den Auslöser gedrückt, um es zu senden.", // VIDEO_SELECTED
                "Das Video ist länger als 6 Sekunden.",                         // VIDEO_TOO_LONG
                "Das Video konnte nicht geladen werden.",                       // VIDEO_FAILED
                "Video gespeichert in %s",                                      // VIDEO_SAVED_TO
                "Das Video konnte nicht gespeichert werden.",                   // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("it", new String[]{
                "Salva nella galleria",                                         // SAVE_TO_GALLERY
                "Foto salvata in %s",                                           // SAVED_TO
                "Impossibile salvare la foto.",                                 // SAVE_FAILED
                "Nessuna foto da salvare.",                                     // NO_PHOTO
                "Il salvataggio nella galleria richiede Android 10 o versione successiva.", // NEEDS_ANDROID_10
                "Immagine selezionata. Tocca l'otturatore per inviarla.",       // IMAGE_SELECTED
                "Video selezionato. Tieni premuto l'otturatore per inviarlo.",  // VIDEO_SELECTED
                "Il video dura più di 6 secondi.",                              // VIDEO_TOO_LONG
                "Impossibile caricare il video.",                               // VIDEO_FAILED
                "Video salvato in %s",                                          // VIDEO_SAVED_TO
                "Impossibile salvare il video.",                                // VIDEO_SAVE_FAILED
        });

        // Cyrillic text is written directly in the source, so the file must be compiled as UTF-8
        // for these strings to survive intact.
        TRANSLATIONS.put("ru", new String[]{
                "Сохранить в галерею",                                          // SAVE_TO_GALLERY
                "Фото сохранено в %s",                                          // SAVED_TO
                "Не удалось сохранить фото.",                                   // SAVE_FAILED
                "Не найдено фото для сохранения.",                              // NO_PHOTO
                "Для сохранения в галерею нужен Android 10 или новее.",         // NEEDS_ANDROID_10
                "Изображение выбрано. Нажмите кнопку затвора, чтобы отправить.", // IMAGE_SELECTED
                "Видео выбрано. Удерживайте кнопку затвора, чтобы отправить.",  // VIDEO_SELECTED
                "Видео длиннее 6 секунд.",                                      // VIDEO_TOO_LONG
                "Не удалось загрузить видео.",                                  // VIDEO_FAILED
                "Видео сохранено в %s",                                         // VIDEO_SAVED_TO
                "Не удалось сохранить видео.",                                  // VIDEO_SAVE_FAILED
        });

        // The placeholder sits in the middle of the sentence here, so the location has to go
        // through the %s substitution rather than being appended to the end.
        TRANSLATIONS.put("tr", new String[]{
                "Galeriye kaydet",                                              // SAVE_TO_GALLERY
                "Fotoğraf %s klasörüne kaydedildi",                             // SAVED_TO
                "Fotoğraf kaydedilemedi.",                                      // SAVE_FAILED
                "Kaydedilecek fotoğraf bulunamadı.",                            // NO_PHOTO
                "Galeriye kaydetmek için Android 10 veya üstü gerekir.",        // NEEDS_ANDROID_10
                "Görsel seçildi. Göndermek için deklanşöre dokunun.",           // IMAGE_SELECTED
                "Video seçildi. Göndermek için deklanşöre basılı tutun.",       // VIDEO_SELECTED
                "Video 6 saniyeden uzun.",                                      // VIDEO_TOO_LONG
                "Video yüklenemedi.",                                           // VIDEO_FAILED
                "Video %s klasörüne kaydedildi",                                // VIDEO_SAVED_TO
                "Video kaydedilemedi.",                                         // VIDEO_SAVE_FAILED
        });

        // Indonesian is keyed "in", the legacy code Locale.getLanguage has reported for
        // Indonesian. A locale that reports "id" would miss this entry and fall back to English.
        TRANSLATIONS.put("in", new String[]{
                "Simpan ke galeri",                                             // SAVE_TO_GALLERY
                "Foto disimpan di %s",                                          // SAVED_TO
                "Foto tidak dapat disimpan.",                                   // SAVE_FAILED
                "Tidak ada foto untuk disimpan.",                               // NO_PHOTO
                "Menyimpan ke galeri memerlukan Android 10 atau lebih baru.",   // NEEDS_ANDROID_10
                "Gambar dipilih. Ketuk rana untuk mengirim.",                   // IMAGE_SELECTED
                "Video dipilih. Tahan rana untuk mengirim.",                    // VIDEO_SELECTED
                "Video lebih dari 6 detik.",                                    // VIDEO_TOO_LONG
                "Video tidak dapat dimuat.",                                    // VIDEO_FAILED
                "Video disimpan di %s",                                         // VIDEO_SAVED_TO
                "Video tidak dapat disimpan.",                                  // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("nl", new String[]{
                "Opslaan in galerij",                                           // SAVE_TO_GALLERY
                "Foto opgeslagen in %s",                                        // SAVED_TO
                "De foto kon niet worden opgeslagen.",                          // SAVE_FAILED
                "Geen foto gevonden om op te slaan.",                           // NO_PHOTO
                "Opslaan in de galerij vereist Android 10 of hoger.",           // NEEDS_ANDROID_10
                "Afbeelding geselecteerd. Tik op de sluiter om te verzenden.",  // IMAGE_SELECTED
                "Video geselecteerd. Houd de sluiter ingedrukt om te verzenden.", // VIDEO_SELECTED
                "De video is langer dan 6 seconden.",                           // VIDEO_TOO_LONG
                "De video kon niet worden geladen.",                            // VIDEO_FAILED
                "Video opgeslagen in %s",                                       // VIDEO_SAVED_TO
                "De video kon niet worden opgeslagen.",                         // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("pl", new String[]{
                "Zapisz w galerii",                                             // SAVE_TO_GALLERY
                "Zdjęcie zapisano w %s",                                        // SAVED_TO
                "Nie udało się zapisać zdjęcia.",                               // SAVE_FAILED
                "Nie znaleziono zdjęcia do zapisania.",                         // NO_PHOTO
                "Zapis w galerii wymaga Androida 10 lub nowszego.",             // NEEDS_ANDROID_10
                "Wybrano obraz. Dotknij spustu migawki, aby wysłać.",           // IMAGE_SELECTED
                "Wybrano film. Przytrzymaj spust migawki, aby wysłać.",         // VIDEO_SELECTED
                "Film jest dłuższy niż 6 sekund.",                              // VIDEO_TOO_LONG
                "Nie udało się wczytać filmu.",                                 // VIDEO_FAILED
                "Film zapisano w %s",                                           // VIDEO_SAVED_TO
                "Nie udało się zapisać filmu.",                                 // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("ja", new String[]{
                "ギャラリーに保存",                                              // SAVE_TO_GALLERY
                "写真を %s に保存しました",                                       // SAVED_TO
                "写真を保存できませんでした。",                                    // SAVE_FAILED
                "保存する写真が見つかりません。",                                  // NO_PHOTO
                "ギャラリーへの保存には Android 10 以降が必要です。",              // NEEDS_ANDROID_10
                "画像を選択しました。シャッターをタップして送信します。",          // IMAGE_SELECTED
                "動画を選択しました。シャッターを長押しして送信します。",          // VIDEO_SELECTED
                "動画が6秒を超えています。",                                      // VIDEO_TOO_LONG
                "動画を読み込めませんでした。",                                    // VIDEO_FAILED
                "動画を %s に保存しました",                                       // VIDEO_SAVED_TO
                "動画を保存できませんでした。",                                    // VIDEO_SAVE_FAILED
        });

        // Each %s is followed directly by a particle, so the inserted location is joined to it
        // without a space.
        TRANSLATIONS.put("ko", new String[]{
                "갤러리에 저장",                                                 // SAVE_TO_GALLERY
                "사진을 %s에 저장했습니다",                                       // SAVED_TO
                "사진을 저장하지 못했습니다.",                                     // SAVE_FAILED
                "저장할 사진을 찾을 수 없습니다.",                                 // NO_PHOTO
                "갤러리에 저장하려면 Android 10 이상이 필요합니다.",               // NEEDS_ANDROID_10
                "이미지를 선택했습니다. 셔터를 눌러 전송하세요.",                   // IMAGE_SELECTED
                "동영상을 선택했습니다. 셔터를 길게 눌러 전송하세요.",             // VIDEO_SELECTED
                "동영상이 6초보다 깁니다.",                                       // VIDEO_TOO_LONG
                "동영상을 불러오지 못했습니다.",                                    // VIDEO_FAILED
                "동영상을 %s에 저장했습니다",                                     // VIDEO_SAVED_TO
                "동영상을 저장하지 못했습니다.",                                   // VIDEO_SAVE_FAILED
        });

        // Every locale whose language is zh, whatever its region or script, receives this one
        // array.
        TRANSLATIONS.put("zh", new String[]{
                "保存到相册",                                                    // SAVE_TO_GALLERY
                "照片已保存到 %s",                                               // SAVED_TO
                "无法保存照片。",                                                // SAVE_FAILED
                "未找到可保存的照片。",                                            // NO_PHOTO
                "保存到相册需要 Android 10 或更高版本。",                         // NEEDS_ANDROID_10
                "已选择图片。点按快门即可发送。",                                  // IMAGE_SELECTED
                "已选择视频。长按快门即可发送。",                                  // VIDEO_SELECTED
                "视频时长超过 6 秒。",                                            // VIDEO_TOO_LONG
                "无法加载视频。",                                                // VIDEO_FAILED
                "视频已保存到 %s",                                              // VIDEO_SAVED_TO
                "无法保存视频。",                                                // VIDEO_SAVE_FAILED
        });

        // The substituted location is placed unchanged inside the right-to-left sentence; this
        // class adds no direction markers around it.
        TRANSLATIONS.put("ar", new String[]{
                "حفظ في المعرض",                                                 // SAVE_TO_GALLERY
                "تم حفظ الصورة في %s",                                           // SAVED_TO
                "تعذّر حفظ الصورة.",                                             // SAVE_FAILED
                "لم يتم العثور على صورة لحفظها.",                                // NO_PHOTO
                "يتطلب الحفظ في المعرض Android 10 أو أحدث.",                     // NEEDS_ANDROID_10
                "تم اختيار الصورة. اضغط على الغالق للإرسال.",                    // IMAGE_SELECTED
                "تم اختيار الفيديو. اضغط مطولًا على الغالق للإرسال.",           // VIDEO_SELECTED
                "مدة الفيديو أطول من 6 ثوانٍ.",                                 // VIDEO_TOO_LONG
                "تعذّر تحميل الفيديو.",                                          // VIDEO_FAILED
                "تم حفظ الفيديو في %s",                                         // VIDEO_SAVED_TO
                "تعذّر حفظ الفيديو.",                                            // VIDEO_SAVE_FAILED
        });

        TRANSLATIONS.put("hi", new String[]{
                "गैलरी में सहेजें",                                              // SAVE_TO_GALLERY
                "फ़ोटो %s में सहेजी गई",                                         // SAVED_TO
                "फ़ोटो सहेजी नहीं जा सकी।",                                       // SAVE_FAILED
                "सहेजने के लिए कोई फ़ोटो नहीं मिली।",                            // NO_PHOTO
                "गैलरी में सहेजने के लिए Android 10 या उसके बाद का संस्करण चाहिए।", // NEEDS_ANDROID_10
                "छवि चुनी गई। भेजने के लिए शटर पर टैप करें।",                   // IMAGE_SELECTED
                "वीडियो चुना गया। भेजने के लिए शटर को दबाए रखें।",              // VIDEO_SELECTED
                "वीडियो 6 सेकंड से लंबा है।",                                   // VIDEO_TOO_LONG
                "वीडियो लोड नहीं हो सका।",                                      // VIDEO_FAILED
                "वीडियो %s में सहेजा गया",                                       // VIDEO_SAVED_TO
                "वीडियो सहेजा नहीं जा सका।",                                     // VIDEO_SAVE_FAILED
        });

        // This is the last table entry. Adding a language means another put here, keyed by the
        // code getLanguage returns, with an array in EN order.
        TRANSLATIONS.put("vi", new String[]{
                "Lưu vào thư viện",                                             // SAVE_TO_GALLERY
                "Đã lưu ảnh vào %s",                                            // SAVED_TO
                "Không thể lưu ảnh.",                                           // SAVE_FAILED
                "Không tìm thấy ảnh để lưu.",                                   // NO_PHOTO
                "Lưu vào thư viện yêu cầu Android 10 trở lên.",                 // NEEDS_ANDROID_10
                "Đã chọn hình ảnh. Chạm vào nút chụp để gửi.",                  // IMAGE_SELECTED
                "Đã chọn video. Nhấn giữ nút chụp để gửi.",                     // VIDEO_SELECTED
                "Video dài hơn 6 giây.",                                        // VIDEO_TOO_LONG
                "Không thể tải video.",                                         // VIDEO_FAILED
                "Đã lưu video vào %s",                                          // VIDEO_SAVED_TO
                "Không thể lưu video.",                                         // VIDEO_SAVE_FAILED
        });
    }

    /**
     * The constructor is private and empty so the class, which only offers static lookups, cannot
     * be instantiated.
     */
    private InstantsStrings() {
    }

    /** Localized label for the save-to-gallery entry. */
    public static String saveToGallery() {
        // Unlike the other accessors, this one takes no Context and uses
        // InstantsGalleryHelper.getActivity() instead. Whatever that returns goes to languageOf,
        // which treats null as a request for the default locale.
        return get(InstantsGalleryHelper.getActivity(), SAVE_TO_GALLERY);
    }

    /** Localized "Photo saved to %s" with the given gallery target. */
    public static String saved(Context context, String location) {
        // Formatting uses Locale.ROOT, and the only specifier is %s, so the location is inserted
        // as given. For example, German with "DCIM/Camera" yields "Foto gespeichert in
        // DCIM/Camera", and a null location becomes the text "null".
        return String.format(Locale.ROOT, get(context, SAVED_TO), location);
    }

    public static String saveFailed(Context context) {
        // This is a plain lookup with no formatting, and a null context still works because
        // languageOf falls back to the default locale.
        return get(context, SAVE_FAILED);
    }

    public static String noPhoto(Context context) {
        return get(context, NO_PHOTO);
    }

    public static String needsAndroid10(Context context) {
        // Returns only the message; nothing in this class checks the platform version.
        return get(context, NEEDS_ANDROID_10);
    }

    public static String imageSelected(Context context) {
        return get(context, IMAGE_SELECTED);
    }

    public static String videoSelected(Context context) {
        return get(context, VIDEO_SELECTED);
    }

    public static String videoTooLong(Context context) {
        // This returns fixed text that states six seconds, so a different limit applied elsewhere
        // would not change these strings in any language.
        return get(context, VIDEO_TOO_LONG);
    }

    public static String videoFailed(Context context) {
        return get(context, VIDEO_FAILED);
    }

    public static String videoSaved(Context context, String location) {
        // Formatting is the same as in saved but reads VIDEO_SAVED_TO. For example, Turkish with
        // "Movies" gives "Video Movies klasörüne kaydedildi".
        return String.format(Locale.ROOT, get(context, VIDEO_SAVED_TO), location);
    }

    public static String videoSaveFailed(Context context) {
        return get(context, VIDEO_SAVE_FAILED);
    }

    /**
     * The language is resolved again on every call rather than cached, so a locale change between
     * calls takes effect at once.
     */
    private static String get(Context context, int id) {
        // A language code with no translation returns null here, and that includes "en", which is
        // never a key.
        String[] values = TRANSLATIONS.get(languageOf(context));
        // The fallback replaces the whole array, never a single string. For example, "sv" is
        // absent, so EN is used; "pt" from pt-BR picks Portuguese, where index 1 gives "Foto salva
        // em %s". An id outside 0..10 throws.
        return (values == null ? EN : values)[id];
    }

    private static String languageOf(Context context) {
        // Stays null unless the context yields a first locale; null is the signal to use the
        // default locale.
        Locale locale = null;
        if (context != null) {
            // This reads the configuration of the context's resources, which can differ from
            // Locale.getDefault().
            Configuration configuration = context.getResources().getConfiguration();
            // Configuration.getLocales exists from API level 24 on, so this path needs at least
            // that level at run time.
            LocaleList locales = configuration.getLocales();
            // An empty list leaves locale null. When several languages are configured, only the
            // first entry in the list is used.
            if (!locales.isEmpty()) {
                locale = locales.get(0);
            }
        }
        if (locale == null) {
            // Reached for a null context or an empty locale list.
            locale = Locale.getDefault();
        }
        // Only the language part is returned, so zh_TW yields "zh" and fr_CA yields "fr", which is
        // the form used for the TRANSLATIONS keys.
        return locale.getLanguage();
    }
}
