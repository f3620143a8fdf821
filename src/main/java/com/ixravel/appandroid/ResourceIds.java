/*
 * Holds integer identifiers as named compile-time constants, sorted into one nested holder class
 * per category, so callers write ResourceIds.category.name. No code here runs logic or keeps
 * mutable state. Every member is a static final int set from a literal, and every class, the outer
 * one included, has only a private constructor, so none of them is ever instantiated. Within each
 * holder the constants appear in name order with strictly rising values, and each holder's values
 * lie wholly below the next holder's, so no two constants in the file share a value. Because the
 * fields are constant expressions, javac copies their values into every class that reads them, so
 * a changed value reaches those classes only after they are recompiled.
 */
package com.ixravel.appandroid;

/**
 * The outer class is final and serves only as a namespace. Its members are ten public static
 * nested holders (attr, color, dimen, drawable, id, layout, menu, mipmap, string, style), reached
 * through the class name and never through an instance.
 */
public final class ResourceIds {
    /**
     * The constructor is private and nothing in the class calls it, so no ResourceIds object can
     * exist. The class is only a qualifier in front of the holder names.
     */
    private ResourceIds() {}

    /**
     * This holder has a single constant. Its value, 2130903552, is the lowest in the file and lies
     * below the first color value, 2131034145. That keeps the rule that each holder's whole range
     * comes before the next holder's range, in declaration order.
     */
    public static final class attr {
        public static final int fontPath = 2130903552;

        /**
         * Each holder repeats this private-constructor pattern. A new holder should keep it, or it
         * stops being a constant-only namespace that can never be instantiated.
         */
        private attr() {}
    }

    /**
     * Entries are listed by name and their values rise in the same order, but numbers are skipped.
     * For example, blue_link is 2131034147 while colorAccent jumps to 2131034162 and colorMenu
     * follows at 2131034163. So code must never derive one id from another by adding an offset.
     */
    public static final class color {
        public static final int blackText = 2131034145;
        /**
         * blueHighLight comes before blue_link because names compare character by character and
         * 'H' (72) sorts before '_' (95). The values follow that same order, 2131034146 and then
         * 2131034147.
         */
        public static final int blueHighLight = 2131034146;
        public static final int blue_link = 2131034147;
        public static final int colorAccent = 2131034162;
        public static final int colorMenu = 2131034163;
        public static final int darkerGrayBackground = 2131034175;
        public static final int defaultBackground1 = 2131034176;
        public static final int defaultBackground2 = 2131034177;
        public static final int defaultButton1 = 2131034178;
        public static final int defaultButton2 = 2131034179;
        public static final int defaultText = 2131034180;
        public static final int defaultTextButton = 2131034181;
        public static final int defaultTheme1 = 2131034182;
        public static final int defaultTheme2 = 2131034183;
        public static final int grayBackground = 2131034230;
        public static final int grayLightText = 2131034231;
        public static final int grayLighterText = 2131034232;
        public static final int grayLine = 2131034233;
        public static final int grayText = 2131034234;
        public static final int grayTextMenu = 2131034235;
        public static final int grayTexture = 2131034236;
        /**
         * white is 2131034918, which follows grayTexture at 2131034236, a gap of 682. This is
         * another sign that the values in a holder do not form a dense run.
         */
        public static final int white = 2131034918;
        public static final int whiteBackground = 2131034919;

        private color() {}
    }

    /**
     * The dimen values all lie between the last color value, 2131034919, and the first drawable
     * value, 2131165304. Any two constants in the file can therefore be told apart by value alone.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
        public static final int button_height = 2131099732;
        public static final int button_width = 2131099733;
        public static final int elevation_button = 2131099796;
        public static final int extra_margin_image_bottom_cadastro = 2131099797;
        public static final int extra_margin_image_top_cadastro = 2131099798;
        public static final int fab_margin = 2131099799;
        /**
         * margin_button_bottom jumps from fab_margin's 2131099799 to 2131100201. That is a gap of
         * 402 inside an eleven-entry holder, so these numbers cannot be used as array indexes.
         */
        public static final int margin_button_bottom = 2131100201;
        public static final int nav_header_height = 2131100437;
        public static final int nav_header_vertical_spacing = 2131100438;

        private dimen() {}
    }

    /**
     * A name in this holder can also appear in another holder with a different value. Code should
     * always qualify a constant by its holder rather than by its simple name.
     */
    public static final class drawable {
        public static final int arrow_right = 2131165304;
        public static final int background_splash = 2131165307;
        public static final int circle = 2131165316;
        public static final int error_red_big = 2131165341;
        public static final int error_red_small = 2131165342;
        public static final int error_yellow_big = 2131165343;
        public static final int error_yellow_small = 2131165344;
        public static final int files = 2131165345;
        /**
         * drawable.ic_launcher_background is 2131165358, while mipmap.ic_launcher_background is
         * 2131623937. If both were statically imported, using the bare name would not compile,
         * because the compiler cannot choose between them.
         */
        public static final int ic_launcher_background = 2131165358;
        public static final int ic_launcher_foreground = 2131165359;
        public static final int icon_alert = 2131165368;
        public static final int icon_case = 2131165369;
        public static final int icon_case_color = 2131165370;
        public static final int icon_load = 2131165371;
        public static final int logo_notification = 2131165373;
        public static final int menu_case = 2131165395;
        public static final int menu_email = 2131165396;
        public static final int menu_facebook = 2131165397;
        public static final int menu_instagram = 2131165398;
        public static final int menu_linkedin = 2131165399;
        public static final int menu_message = 2131165400;
        public static final int menu_pin = 2131165401;
        public static final int menu_privacy = 2131165402;
        public static final int menu_twitter = 2131165403;
        public static final int menu_website = 2131165404;
        public static final int menu_whatsapp = 2131165405;
        public static final int menu_youtube = 2131165406;
        public static final int rectangle = 2131165458;
        public static final int refresh = 2131165459;
        public static final int rounded_edittext = 2131165460;
        public static final int user = 2131165464;

        private drawable() {}
    }

    /**
     * With 62 constants, this holder is second in size only to string. Its values run from
     * 2131230794 to 2131231252, with gaps, and stay below the first layout value, 2131427356.
     */
    public static final class id {
        public static final int advogado = 2131230794;
        public static final int advogadoTitle = 2131230795;
        public static final int buttonAtualizar = 2131230823;
        public static final int buttonCadastro = 2131230824;
        public static final int buttonNovoProcesso = 2131230825;
        public static final int buttonOkMessage = 2131230826;
        public static final int buttonProceder = 2131230828;
        public static final int calligraphy_tag_id = 2131230831;
        public static final int copy = 2131230862;
        public static final int custom_action_bar_title = 2131230869;
        public static final int date = 2131230872;
        public static final int delete = 2131230878;
        public static final int drawer_layout = 2131230902;
        public static final int editTextEmail = 2131230909;
        public static final int editTextNome = 2131230910;
        public static final int editTextNumero = 2131230911;
        public static final int editTextWhatsapp = 2131230912;
        public static final int emptyView = 2131230917;
        public static final int frameLayout = 2131230942;
        /**
         * When one name is a prefix of another, the shorter name sorts first. frameLayout
         * (2131230942) comes before frameLayout_activity_cadastro (2131230943), which comes before
         * frameLayout_activity_cadastro_user (2131230944).
         */
        public static final int frameLayout_activity_cadastro = 2131230943;
        public static final int frameLayout_activity_cadastro_user = 2131230944;
        /**
         * imageView1 (2131230970) sorts before imageViewArrow (2131230971) because the digit '1'
         * has a lower character code than any letter.
         */
        public static final int imageView1 = 2131230970;
        public static final int imageViewArrow = 2131230971;
        public static final int imageViewCadastroBackground = 2131230972;
        public static final int imageViewCadastroLogo = 2131230973;
        public static final int imageViewMessage = 2131230974;
        public static final int imageViewMessageOffice = 2131230975;
        public static final int imageViewNavHeader = 2131230976;
        public static final int layoutAtualizar = 2131230989;
        public static final int listView = 2131230998;
        /**
         * After listView at 2131230998, the next value crosses from 2131230998 to 2131231027, and
         * menu_bottom, menu_social and menu_top then take three consecutive numbers.
         */
        public static final int menu_bottom = 2131231027;
        public static final int menu_social = 2131231028;
        public static final int menu_top = 2131231029;
        public static final int myRectangleView = 2131231064;
        public static final int nav_cadastro = 2131231065;
        public static final int nav_email = 2131231066;
        public static final int nav_facebook = 2131231067;
        public static final int nav_instagram = 2131231068;
        public static final int nav_linkedin = 2131231069;
        public static final int nav_location = 2131231070;
        public static final int nav_messages = 2131231071;
        public static final int nav_privacy = 2131231072;
        public static final int nav_twitter = 2131231073;
        public static final int nav_version = 2131231074;
        public static final int nav_view = 2131231075;
        public static final int nav_website = 2131231076;
        public static final int nav_whatsapp = 2131231077;
        public static final int nav_youtube = 2131231078;
        public static final int pager = 2131231118;
        public static final int parte = 2131231124;
        public static final int scrollView = 2131231155;
        public static final int scrollViewCadastro = 2131231156;
        public static final int swiperefresh = 2131231210;
        public static final int tabs = 2131231212;
        public static final int text = 2131231226;
        public static final int textViewContato = 2131231233;
        public static final int textViewDigite = 2131231234;
        public static final int textViewMessage = 2131231235;
        public static final int textViewSaudacao = 2131231236;
        public static final int title = 2131231247;
        public static final int toolbar = 2131231251;
        public static final int toolbar_title = 2131231252;

        private id() {}
    }

    /**
     * There are 22 constants, from 2131427356 to 2131427461. The list mixes consecutive runs, such
     * as actionbar through appbar, with gaps, such as appbar at 2131427364 and empty at
     * 2131427381.
     */
    public static final class layout {
        public static final int actionbar = 2131427356;
        public static final int activity_cadastro = 2131427357;
        public static final int activity_cadastro_user = 2131427358;
        public static final int activity_listmessageoffice = 2131427359;
        public static final int activity_listprocesso = 2131427360;
        public static final int activity_message = 2131427361;
        public static final int activity_processo = 2131427362;
        public static final int activity_viewmsgoffice = 2131427363;
        public static final int appbar = 2131427364;
        public static final int empty = 2131427381;
        public static final int fragment_andamentos = 2131427382;
        public static final int fragment_partes = 2131427383;
        /**
         * The nav_activity_ entries run consecutively from 2131427437 to 2131427441, but the run
         * starts 55 above fragment_partes at 2131427383.
         */
        public static final int nav_activity_cadastro = 2131427437;
        public static final int nav_activity_cadastro_user = 2131427438;
        public static final int nav_activity_listprocesso = 2131427439;
        public static final int nav_counter = 2131427440;
        public static final int nav_header = 2131427441;
        public static final int restart = 2131427457;
        public static final int row_andamento = 2131427458;
        public static final int row_messageoffice = 2131427459;
        public static final int row_parte = 2131427460;
        public static final int row_processo = 2131427461;

        private layout() {}
    }

    /**
     * This holder has four constants with consecutive values, 2131558400 to 2131558403. Unlike
     * color or string, it has no gaps, but that does not hold for the holders in general.
     */
    public static final class menu {
        public static final int list_context_andamento = 2131558400;
        public static final int list_context_menu = 2131558401;
        public static final int list_context_messageoffice = 2131558402;
        public static final int nav_drawer = 2131558403;

        private menu() {}
    }

    public static final class mipmap {
        /**
         * ic_launcher sorts before ic_launcher_background because it is a prefix of that name. The
         * four mipmap values are consecutive, from 2131623936 to 2131623939.
         */
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    /**
     * This is the largest holder, with 146 constants. Each one is an int identifier, not text, so
     * no string content is stored in this class, whatever a constant's name suggests.
     */
    public static final class string {
        public static final int advogado_title = 2131820571;
        public static final int alert_preencher_email_correto = 2131820572;
        public static final int alert_preencher_nome_correto = 2131820573;
        public static final int alert_preencher_processo_tamanho_invalido = 2131820574;
        public static final int alert_preencher_processo_vazio = 2131820575;
        public static final int alert_preencher_whatsapp_correto = 2131820576;
        public static final int alert_processo_ano_invalido = 2131820577;
        public static final int alert_processo_calculo_invalido = 2131820578;
        public static final int ansiedade = 2131820580;
        public static final int ansiedade1 = 2131820581;
        public static final int ansiedade2 = 2131820582;
        public static final int ansiedade3 = 2131820583;
        public static final int ansiedade_semanal_1 = 2131820584;
        /**
         * ansiedade_semanal_10 sits between _1 and _2 because names compare as text. "_1" is a
         * prefix of "_10", and '1' sorts before '2'. The values follow suit: _1 is 2131820584, _10
         * is 2131820585 and _2 is 2131820586. So the numeric suffix does not match value order.
         */
        public static final int ansiedade_semanal_10 = 2131820585;
        public static final int ansiedade_semanal_2 = 2131820586;
        public static final int ansiedade_semanal_3 = 2131820587;
        public static final int ansiedade_semanal_4 = 2131820588;
        public static final int ansiedade_semanal_5 = 2131820589;
        public static final int ansiedade_semanal_6 = 2131820590;
        public static final int ansiedade_semanal_7 = 2131820591;
        public static final int ansiedade_semanal_8 = 2131820592;
        public static final int ansiedade_semanal_9 = 2131820593;
        /**
         * app_name (2131820594) follows ansiedade_semanal_9 (2131820593) directly. atualizar then
         * skips to 2131820597, leaving 2131820596 unused within this holder.
         */
        public static final int app_name = 2131820594;
        public static final int app_nao_encontrada = 2131820595;
        public static final int atualizar = 2131820597;
        public static final int autor_title = 2131820598;
        public static final int back = 2131820599;
        public static final int bem_vindo = 2131820600;
        public static final int botao_enviar_tela_error = 2131820601;
        public static final int button_entendido = 2131820608;
        public static final int button_fechar = 2131820609;
        public static final int cadastrar_novo_processo_button = 2131820610;
        public static final int cadastro_sucesso = 2131820611;
        public static final int cadastro_texto_rodape = 2131820612;
        public static final int carregando = 2131820620;
        public static final int clip_data_label_copiar_processo = 2131820625;
        public static final int clip_data_label_copiar_processo_confirm = 2131820626;
        public static final int confirmacao_ler_mensagem = 2131820645;
        public static final int confirmacao_remover = 2131820646;
        public static final int confirmar_button = 2131820647;
        public static final int contato_cadastro_title = 2131820648;
        public static final int copiar_processo_menu = 2131820649;
        public static final int data_title_andamento = 2131820650;
        public static final int data_title_messageoffice = 2131820651;
        public static final int default_aguardando = 2131820652;
        public static final int default_nao_tratado = 2131820653;
        public static final int default_notification_channel_id = 2131820654;
        public static final int default_notification_channel_name = 2131820655;
        public static final int default_warning = 2131820656;
        public static final int default_web_client_id = 2131820657;
        public static final int descricao_completa_andamento = 2131820658;
        public static final int descricao_completa_messageoffice = 2131820659;
        public static final int digite_nome = 2131820660;
        public static final int digite_numero = 2131820661;
        public static final int edittext_email = 2131820662;
        public static final int edittext_nome = 2131820663;
        public static final int edittext_whatsapp = 2131820664;
        public static final int entrar_button = 2131820665;
        public static final int erro_processo_entrada = 2131820666;
        public static final int excluir_tudo = 2131820669;
        public static final int falha_carregando_mensagens_office = 2131820673;
        public static final int falha_carregando_processo = 2131820674;
        public static final int favor_reiniciar = 2131820675;
        public static final int file_name_relatorio_error = 2131820677;
        public static final int firebase_database_url = 2131820678;
        public static final int force_update = 2131820679;
        public static final int fragment_1instancia = 2131820680;
        public static final int fragment_2instancia = 2131820681;
        public static final int fragment_partes = 2131820682;
        public static final int gcm_defaultSenderId = 2131820683;
        public static final int google_api_key = 2131820684;
        public static final int google_app_id = 2131820685;
        public static final int google_crash_reporting_api_key = 2131820686;
        public static final int google_storage_bucket = 2131820687;
        public static final int hello_blank_fragment = 2131820688;
        public static final int ignorar_proceder = 2131820691;
        public static final int info_user_correct = 2131820692;
        /**
         * limite_processos (2131820694) is followed by marcar_nao_lida at 2131820711, and then by
         * mensagem_erro_padrao at 2131820734. These are two gaps in a row inside the string range.
         */
        public static final int limite_processos = 2131820694;
        public static final int marcar_nao_lida = 2131820711;
        public static final int mensagem_erro_padrao = 2131820734;
        public static final int menu_cadastro = 2131820735;
        public static final int menu_email = 2131820736;
        public static final int menu_facebook = 2131820737;
        public static final int menu_instagram = 2131820738;
        public static final int menu_linkedin = 2131820739;
        public static final int menu_location = 2131820740;
        public static final int menu_messages = 2131820741;
        public static final int menu_twitter = 2131820742;
        public static final int menu_version = 2131820743;
        public static final int menu_website = 2131820744;
        public static final int menu_whatsapp = 2131820745;
        public static final int menu_youtube = 2131820746;
        public static final int messageoffice_activity_empty_list = 2131820747;
        public static final int messageoffice_activity_title = 2131820748;
        public static final int messageoffice_clique_ler = 2131820749;
        public static final int nav_header_desc = 2131820812;
        public static final int navigation_drawer_close = 2131820813;
        public static final int navigation_drawer_open = 2131820814;
        public static final int not_reached_server = 2131820815;
        public static final int notification_channel = 2131820816;
        public static final int novo_andamento = 2131820817;
        public static final int office_otok = 2131820818;
        public static final int office_pin = 2131820819;
        public static final int operacao_invalida = 2131820820;
        public static final int parte_format = 2131820821;
        /**
         * prioridade_requisitada at 2131820827 follows parte_format's 2131820821. The privacy_
         * entries that come after it then run consecutively from 2131820828 to 2131820832.
         */
        public static final int prioridade_requisitada = 2131820827;
        public static final int privacy_accept = 2131820828;
        public static final int privacy_cancel = 2131820829;
        public static final int privacy_external = 2131820830;
        public static final int privacy_text = 2131820831;
        public static final int privacy_title = 2131820832;
        public static final int processo_arquivado = 2131820833;
        public static final int processo_arquivado_app = 2131820834;
        public static final int processo_bloqueado = 2131820835;
        public static final int processo_invalido_retorno_server = 2131820836;
        public static final int processo_ja_cadastrado = 2131820837;
        public static final int processo_nao_encontrado = 2131820838;
        public static final int processo_removido_sucesso = 2131820839;
        public static final int project_id = 2131820840;
        public static final int recarregar = 2131820841;
        public static final int recarregar_cache = 2131820842;
        public static final int rejeitado_manualmente = 2131820843;
        public static final int remover = 2131820844;
        public static final int remover_processo_menu = 2131820845;
        public static final int segredo_justica = 2131820850;
        public static final int sem_conexao = 2131820851;
        public static final int sem_permissao_push = 2131820852;
        public static final int simulate_notification = 2131820855;
        public static final int sucesso_simples = 2131820857;
        public static final int sufixo_mensagem_error = 2131820858;
        public static final int tentar_novamente_conexao = 2131820859;
        public static final int teste_gerar_erro = 2131820860;
        public static final int text_problema = 2131820861;
        public static final int tipo_parte_format = 2131820862;
        public static final int title_error_dialog = 2131820863;
        public static final int tribunal_nao_suportado = 2131820864;
        public static final int tribunal_nao_suportado_server = 2131820865;
        public static final int um_processo_por_vez = 2131820866;
        public static final int ver_detalhes = 2131820867;
        public static final int ver_teste_tela_mensagem = 2131820868;
        public static final int view_info = 2131820869;
        public static final int webresponse_client_error = 2131820870;
        public static final int webresponse_disabled = 2131820871;
        public static final int webresponse_disabled_alt = 2131820872;
        public static final int webresponse_invalid = 2131820873;
        /**
         * yes, at 2131820874, is the highest string value. It stays below the first style value,
         * 2131886091, which keeps the holders' ranges apart.
         */
        public static final int yes = 2131820874;

        private string() {}
    }

    /**
     * Names starting with a capital letter come first, and the lowercase actionOverflowButtonStyle
     * comes last. This is because uppercase letters have lower character codes than lowercase
     * ones. The values agree: ToolbarColoredBackArrow is 2131886841 and actionOverflowButtonStyle
     * is 2131887226.
     */
    public static final class style {
        public static final int AppTheme = 2131886091;
        public static final int AppTheme_ActionBarTheme = 2131886092;
        public static final int AppTheme_AppBarOverlay = 2131886093;
        public static final int AppTheme_Base_V15 = 2131886094;
        public static final int AppTheme_NoActionBar = 2131886095;
        public static final int AppTheme_PopupOverlay = 2131886096;
        public static final int AppTheme_V15 = 2131886097;
        public static final int AppTheme_V21 = 2131886098;
        /**
         * ColorAccentText, at 2131886378, follows AppTheme_V21 at 2131886098. That gap of 280
         * separates the AppTheme run, which is consecutive from 2131886091 to 2131886098, from the
         * next entries.
         */
        public static final int ColorAccentText = 2131886378;
        public static final int DrawerArrowStyle = 2131886379;
        public static final int MyCustomTabLayout = 2131886400;
        public static final int SplashTheme = 2131886494;
        public static final int SplashTheme_V15 = 2131886495;
        public static final int SplashTheme_V21 = 2131886496;
        public static final int ToolbarColoredBackArrow = 2131886841;
        /**
         * This is the last and highest constant in the file, 2131887226. No other constant in any
         * holder is equal to or greater than it.
         */
        public static final int actionOverflowButtonStyle = 2131887226;

        /**
         * The private constructor ends the last holder. As with the others, no code here calls it,
         * so style only groups its constants.
         */
        private style() {}
    }
}
