/*
 * Holds per-opponent lookup tables as package-private static methods. Each method builds and
 * returns a new String array, one row per opponent and version, and some tables put extra values
 * in front of the name. The class has no fields and its constructor is private, so callers share
 * no state and may call the methods in any order. One opponent can appear in several tables with
 * different leading values, and five tables are empty. Splitting rows into fields is left to
 * callers: the leading part ranges from nothing, to one or more numbers, to a semicolon spec or
 * comma-joined key=value pairs.
 */
package jalremex;

// Per-opponent tables; each entry ends with the opponent's name and version,
// optionally preceded by parameters.
final class ShieldTableData {
  /**
   * Since this is the only constructor and it is private, an instance could be made only inside
   * this class, and no code here makes one, so every table is reached through a static call on the
   * class.
   */
  private ShieldTableData() {} // constant bundle, no instances

  /**
   * Rows have no leading fields, so each string is just the name, one space, then the version.
   * Splitting at the last space yields both parts because no name here contains a space. Rows are
   * not kept sorted: the list runs alphabetically for a while and then starts again, so a search
   * cannot assume any order.
   */
  static String[] moves() {
    // A fresh array literal is built on each call, so a caller can reorder or overwrite its copy
    // without changing what the next caller receives.
    return new String[] {
      "AIR.iRobot 1.0",
      "CharlieN.Omega.Omega 1.03",
      "SHAM.WOW 1.4",
      "TJ.Exupery 1.39",
      "amk.ChumbaWumba 0.3",
      "ary.FourWD 1.3d",
      "ary.mini.Nimi 1.0",
      "awl.Locutus 1.5",
      "bayen.nut.Squirrel 1.621",
      "brainfade.Fallen 0.63",
      "can.Pookie 1.1",
      "cf.mini.Chiva 1.0",
      "cx.micro.Smoke 0.96",
      "florent.small.LittleAngel 1.8",
      "gu.MicroScoob 1.3",
      "intruder.PrairieWolf 2.61",
      "jekl.mini.BlackPearl .91",
      "kms.Golden 0.10",
      "mladjo.Grrrrr 0.9",
      "nz.jdc.micro.HedgehogP 1.2",
      "oog.micro.MagicD3 0.41",
      "pez.frankie.Frankie 0.9.6.1",
      "sm.Devil 7.3",
      "spinnercat.mega.Tardis 1.2",
      "stelo.Chord 1.0",
      "stelo.Randomness 1.1",
      "synapse.rsim.GeomancyBS 0.11",
      "theo.simple.Bones 1.0",
      "tw.Exterminator 1.0",
      "voidious.micro.Jen 1.11",
      "amk.ChumbaMini 0.2",
      "cf.star.Star2 1.23",
      "deo.FlowerBot 1.0",
      "ers.nano.meroka.Meroka 1.8a",
      "satan.White 0.26",
      "stelo.MatchupWS 1.2c",
      "usa.nano.Nemo 2.0",
      "wiki.mako.MakoHT 1.2.2.1",
      "ary.SMG 1.01",
      "cuoq.Kakera 1.0",
      "kenran.mega.Pantheist 1.1",
      "racso.Crono 1.0",
      "spinnercat.Robovirus 2.718",
      "suh.micro.MirrorPM 1.00",
      "EH.kms.LightningStorm 0.11B",
      "theo.simple.Lucid 1.0",
      "whind.Constitution 0.7.1",
      "rz.Artist 0.2",
      "DM.mega.Bezier 1.618fprrr",
      "mue.Hyperion 0.8",
      "cx.Princess 1.0",
      "wilson.Chameleon 0.91",
      "jwst.DAD.DarkAndDarker 1.1",
      "ha2.T3 0.2",
      "cbot.agile.Nibbler 0.2",
      "kawigi.sbf.FloodHT 0.9.2",
      "racso.Frog 0.9",
      "ahf.r2d2.R2d2 0.86",
      "cf.proto.Shiva 2.2",
      "asm.Statistas 0.1",
      "maribo.Omicron 1.0",
      "kawigi.nano.ThnikkaBot 0.9",
      "rsim.mini.BulletCatcher 0.4"
    };
  }

  /**
   * Each row has two leading fields before the name: an integer, then a decimal written with nine
   * digits after the point. Most rows carry 0 and 0.000000000. The integers shown range from 0 to
   * 14, and one row has a negative decimal, so a parser for this table has to accept a leading
   * minus sign. The alphabetical run ends partway, and later rows restart the order.
   */
  static String[] aims() {
    // Many opponents listed here also appear in moves, so the two tables can hold separate values
    // for the same opponent and version.
    return new String[] {
      "0 0.000000000 AIR.iRobot 1.0",
      "0 0.000000000 CharlieN.Omega.Omega 1.03",
      "0 0.000000000 DM.mega.Bezier 1.618fprrr",
      "0 0.000000000 EH.kms.LightningStorm 0.11B",
      "4 0.000000000 KiraNL.Cataris 1.0",
      "0 0.000000000 KiraNL.ChupaLite 0.4",
      "0 0.000000000 KiraNL.Chupacabra 0.5",
      "0 0.000000000 Krabb.krabby.Krabby 1.18b",
      "0 0.000000000 Noran.BitchingElk 0.054",
      "0 0.000000000 Polkwane.Intensive 1.0",
      "0 0.000000000 SHAM.WOW 1.4",
      "0 0.000000000 SuperSample.SuperCrazy 1.0",
      "0 0.000000000 TJ.Exupery 1.39",
      "0 0.000000000 WarfaJibril.Jibril_Warfa_Andromeda 1.11",
      "0 0.000000000 ad.Quest 0.10",
      "0 0.000000000 ags.micro.Carpet 1.1",
      "0 0.000000000 ahf.r2d2.R2d2 0.86",
      "0 0.000000000 ak.Fermat 2.0",
      "0 0.000000000 amk.ChumbaWumba 0.3",
      "0 0.000000000 apv.MicroAspid 1.8",
      "4 0.000000000 apv.NanoLauLectrik 1.0",
      "0 0.000000000 apv.NanoLauLectrikTheCannibal 1.1",
      "0 0.000000000 apv.test.Virus 0.6.1",
      "0 0.000000000 arthord.KostyaTszyu Beta2",
      "0 0.000000000 ary.FourWD 1.3d",
      "0 0.000000000 ary.Help 1.0",
      "0 0.000000000 ary.SMG 1.01",
      "0 0.000000000 ary.mini.Nimi 1.0",
      "0 0.000000000 asm.Statistas 0.1",
      "0 0.000000000 awl.Locutus 1.5",
      "0 0.000000000 bayen.nut.Squirrel 1.621",
      "0 0.000000000 brainfade.Fallen 0.63",
      "0 0.000000000 brainfade.melee.Dusk 0.44",
      "0 0.000000000 buba.Archivist 0.1",
      "0 0.000000000 bvh.fnr.Fenrir 0.36l",
      "0 0.000000000 bvh.frg.Friga 0.112dev",
      "0 0.000000000 bvh.mini.Fenrir 0.39",
      "0 0.000000000 bvh.mini.Freya 0.55",
      "0 0.000000000 can.Pookie 1.1",
      "0 0.000000000 casey.Flee 1.0",
      "0 0.000000000 cbot.agile.Nibbler 0.2",
      "0 0.000000000 cf.mini.Chiva 1.0",
      "0 0.000000000 chase.pm.Pytko 1.0",
      "0 0.000000000 cjm.Charo 1.1",
      "0 0.000000000 cjm.Chomsky 1.5",
      "0 0.000000000 cjm.chalk.Chalk 2.6.Be",
      "0 0.000000000 css.Delitioner 0.11",
      "0 0.000000000 cuoq.Kakera 1.0",
      "0 0.000000000 cx.micro.Smoke 0.96",
      "0 0.000000000 cx.mini.Nimrod 0.55",
      "0 0.000000000 darkcanuck.Holden 1.13a",
      "0 0.000000000 davidalves.Firebird 0.25",
      "0 0.000000000 davidalves.net.DuelistMini 1.1",
      "0 0.000000000 de.erdega.robocode.Polyphemos 0.4",
      "0 0.000000000 dft.Cyanide 1.90",
      "0 0.000000000 dft.Cyprus 3.0",
      "0 0.000000000 dft.Virgin 1.25",
      "0 0.000000000 dmh.robocode.robot.BlackDeath 9.2",
      "0 0.000000000 dummy.micro.Sparrow 2.5",
      "0 0.000000000 dz.Caedo 1.4",
      "0 0.000000000 ej.ChocolateBar 1.1",
      "0 0.000000000 ers.nano.gokdeniz.Gokdeniz 1.5b",
      "4 0.000000000 ers.nano.iSuck.ISuckNano 1.0a",
      "4 0.000000000 exauge.GateKeeper 1.1.121g",
      "0 0.000000000 exauge.LemonDrop 1.6.130",
      "0 0.000000000 florent.small.LittleAngel 1.8",
      "0 0.000000000 frag.FragBot 1.0",
      "0 0.000000000 fromHell.C22H30N2O2S 2.2",
      "0 0.000000000 gh.micro.Grinnik 1.0",
      "0 0.000000000 gu.MicroScoob 1.3",
      "0 0.000000000 ha2.T3 0.2",
      "0 0.000000000 ins.MobyNano 0.8",
      "0 0.000000000 intruder.PrairieWolf 2.61",
      "0 0.000000000 jam.micro.RaikoMicro 1.44",
      "0 0.000000000 jam.mini.Raiko 0.43",
      "0 0.000000000 jasolo.Sonda 0.55",
      "10 -0.000009125 jbot.Rabbit2 1.1",
      "0 0.000000000 jcs.Decepticon 2.5.3",
      "0 0.000000000 jcs.Megatron 1.2",
      "0 0.000000000 jekl.DarkHallow .90.9",
      "0 0.000000000 jekl.Jekyl .70",
      "0 0.000000000 jekl.mini.BlackPearl .91",
      "7 0.012369964 jk.micro.Cotillion 0.8",
      "5 0.012368475 jk.mini.CunobelinDC 1.2",
      "4 0.000000000 jk.sheldor.nano.Yatagan 1.2.3",
      "0 0.000000000 kawigi.f.FhqwhgadsMicro 1.0",
      "0 0.000000000 kawigi.mini.Coriantumr 1.1",
      "0 0.000000000 kawigi.mini.Fhqwhgads 1.1",
      "0 0.000000000 kawigi.nano.FunkyChicken 1.1",
      "0 0.000000000 kawigi.sbf.FloodMini 1.4",
      "0 0.000000000 kawigi.sbf.FloodSonnet 0.9",
      "0 0.000000000 kc.serpent.Hydra 0.21",
      "0 0.000000000 kcn.unnamed.Unnamed 1.21",
      "0 0.000000000 kid.Gladiator .7.2",
      "0 0.000000000 kid.Toa .0.5",
      "0 0.000000000 kinsen.nano.Charp 1.0",
      "4 0.000000000 kinsen.nano.Quarrelet 1.0",
      "0 0.000000000 kms.Golden 0.10",
      "4 0.000000000 kneels.nano.Derp 0.2",
      "0 0.000000000 learn.ISmart 2.0s",
      "0 0.000000000 lrem.magic.TormentedAngel Antiquitie",
      "0 0.000000000 lrem.quickhack.QuickHack 1.0",
      "0 0.000000000 lucasslf.Dodger 1.0",
      "0 0.000000000 lucasslf.HariSeldon 0.2.1",
      "5 0.005000000 lucasslf.Wiggins 0.6",
      "0 0.000000000 metal.small.MCool 1.21",
      "0 0.000000000 metal.small.dna2.MCoolDNA 1.5",
      "0 0.000000000 mk.Alpha 0.2.1",
      "0 0.000000000 mladjo.Grrrrr 0.9",
      "0 0.000000000 mld.Moebius 2.9.3",
      "0 0.000000000 mnt.AHEB 0.6a",
      "0 0.000000000 mnt.SurferBot 0.2.5",
      "0 0.000000000 myl.micro.Avipes 1.00",
      "0 0.000000000 myl.micro.NekoNinja 1.30",
      "0 0.000000000 nat.nano.Ocnirp 1.73",
      "0 0.000000000 nat.nano.OcnirpPM 1.0",
      "0 0.000000000 nat.nano.OcnirpSNG 1.0b",
      "0 0.000000000 ngf.nano.Sparky 0.1.5",
      "0 0.000000000 nkn.mini.Jskr0 0.1",
      "0 0.000000000 nz.jdc.micro.HedgehogP 1.2",
      "4 0.000000000 nz.jdc.nano.NeophytePattern 1.1",
      "4 0.000000000 nz.jdc.nano.PatternAdept 1.0",
      "14 0.000009687 nz.jdc.nano.PralDeGuerre 1.2",
      "0 0.000000000 oog.micro.Claudius 1.11",
      "0 0.000000000 oog.micro.MagicD3 0.41",
      "4 0.000000000 oog.micro.SavantMicro 1.1",
      "0 0.000000000 oog.mini.AlphaDragon 0.1",
      "4 0.000000000 oog.nano.Fuatisha 1.1",
      "0 0.000000000 origin.SleepSiphon 1.7b",
      "5 0.005000000 ouroboros.Dragon 0.0.3",
      "2 0.000000000 pa3k.Quark 1.02",
      "1 0.000000000 pedersen.Hubris 2.4",
      "0 0.000000000 pez.clean.Swiffer 0.2.9",
      "0 0.000000000 pez.frankie.Frankie 0.9.6.1",
      "0 0.000000000 pez.gloom.GloomyDark 0.9.2",
      "0 0.000000000 pez.mako.Mako 1.5",
      "0 0.000000000 ph.micro.Pikeman 0.4.5",
      "0 0.000000000 ph.mini.Archer 0.6.6",
      "0 0.000000000 ph.musketeer.Musketeer 0.6",
      "0 0.000000000 pkbots.BoyTDSurfer 1.0",
      "0 0.000000000 qwaker00.Ahchoo 1.6",
      "0 0.000000000 racso.Crono 1.0",
      "0 0.000000000 racso.Frog 0.9",
      "0 0.000000000 rdt.AgentSmith.AgentSmith 0.5",
      "0 0.000000000 reaper.Reaper 1.1",
      "0 0.000000000 rjw.RabidWombat 0.71",
      "0 0.000000000 robar.micro.Gladius 1.15",
      "0 0.000000000 robar.micro.Kirbyi 1.0",
      "4 0.000000000 robar.nano.BlackWidow 1.3",
      "0 0.000000000 robar.nano.MosquitoPM 1.0",
      "0 0.000000000 robar.nano.Prestige 1.0",
      "4 0.000000000 robar.nano.Pugio 1.49",
      "0 0.000000000 robar.nano.Vespa 0.95",
      "0 0.000000000 rsk1.RSK1 4.0",
      "2 0.000000000 rtk.Tachikoma 1.0",
      "0 0.000000000 ry.VirtualGunExperiment 1.2.0",
      "0 0.000000000 rz.Aleph 0.34",
      "0 0.000000000 rz.Apollon 0.23",
      "0 0.000000000 rz.GlowBlowAPM 1.0",
      "4 0.000000000 sheldor.nano.Feint 1.2.1",
      "0 0.000000000 sheldor.nano.FoilistNano 3.2",
      "0 0.000000000 sheldor.nano.PointInLine 1.0",
      "0 0.000000000 shinh.Entangled 0.3",
      "0 0.000000000 simonton.GFNano_D 3.1b",
      "0 0.000000000 simonton.beta.LifelongObsession 0.5.1",
      "0 0.000000000 simonton.mega.SniperFrog 1.0.fix2",
      "0 0.000000000 simonton.micro.GFMicro 1.0",
      "0 0.000000000 simonton.mini.WeeksOnEnd 1.10.4",
      "0 0.000000000 simonton.nano.WeekendObsession_S 1.7",
      "0 0.000000000 slugzilla.Basilite 0.13",
      "4 0.000000000 slugzilla.ButtHead 2.0",
      "0 0.000000000 slugzilla.OrbitGF 1.0",
      "0 0.000000000 slugzilla.OrbitPattern 1.1",
      "0 0.000000000 slugzilla.OscillateGF 1.0",
      "0 0.000000000 slugzilla.OscillatePattern 1.0",
      "0 0.000000000 slugzilla.RandomGF 1.0",
      "0 0.000000000 slugzilla.RandomPattern 1.0",
      "0 0.000000000 slugzilla.SquirmyToad 3.9",
      "0 0.000000000 sm.Devil 7.3",
      "0 0.000000000 spinnercat.CopyKat 1.2.3",
      "0 0.000000000 spinnercat.Kitten 1.6",
      "0 0.000000000 spinnercat.mega.Tardis 1.2",
      "0 0.000000000 starpkg.StarViewerZ 1.26",
      "0 0.000000000 stefw.Tigger 0.0.23",
      "0 0.000000000 stelo.Chord 1.0",
      "0 0.000000000 stelo.PianistNano 1.3",
      "0 0.000000000 stelo.Randomness 1.1",
      "0 0.000000000 suh.nano.RandomPM 1.02",
      "0 0.000000000 supersample.SuperMercutio 1.0",
      "0 0.000000000 syl.Centipede 0.5",
      "0 0.000000000 synapse.rsim.GeomancyBS 0.11",
      "0 0.000000000 tcf.Repat3 2",
      "0 0.000000000 theo.QuarkSoup 1.5fga",
      "0 0.000000000 theo.Tungsten 1.0a",
      "0 0.000000000 theo.avenge.Pequod 1.0",
      "0 0.000000000 theo.real.Ahab 1.0",
      "0 0.000000000 theo.simple.Bones 1.0",
      "0 0.000000000 theo.simple.Lucid 1.0",
      "0 0.000000000 tide.pear.Pear 0.62.1",
      "0 0.000000000 timmit.TimmiT 0.22",
      "0 0.000000000 trab.Crusader 0.1.7",
      "4 0.000000000 trab.nano.AinippeNano 1.3",
      "2 0.000000000 trm.Wrekt 1.1.6.f",
      "0 0.000000000 tw.Exterminator 1.0",
      "0 0.000000000 tzu.TheArtOfWar 1.2",
      "0 0.000000000 vic.Locke 0.7.5.5",
      "0 0.000000000 voidious.micro.Jen 1.11",
      "0 0.000000000 voidious.mini.Komarious 1.88",
      "0 0.000000000 vuen.Fractal 0.55",
      "0 0.000000000 wcsv.Engineer.Engineer 0.5.4",
      "0 0.000000000 wcsv.PowerHouse.PowerHouse 1.7e3",
      "0 0.000000000 wcsv.mega.PowerHouse2 0.2",
      "4 0.000000000 whind.Strength 0.6.4",
      "0 0.000000000 wiki.mini.BlackDestroyer 0.9.0",
      "0 0.000000000 wiki.mini.Griffon 0.1",
      "0 0.000000000 wiki.mini.Sedan 1.0",
      "4 0.000000000 wiki.nano.RaikoNano 1.1",
      "0 0.000000000 wilson.Chameleon 0.91",
      "0 0.000000000 zen.Lindada 0.2",
      "0 0.000000000 cf.star.Star2 1.23",
      "0 0.000000000 cw.megas.Blade 0.8",
      "0 0.000000000 deo.FlowerBot 1.0",
      "0 0.000000000 kawigi.sbf.FloodHT 0.9.2",
      "0 0.000000000 stelo.MatchupWS 1.2c",
      "0 0.000000000 wiki.mako.MakoHT 1.2.2.1",
      "10 0.000003719 alpha.BlackIce 1.0",
      "4 0.000000000 amk.ChumbaMini 0.2",
      "4 0.000000000 ers.nano.meroka.Meroka 1.8a",
      "4 0.000000000 usa.nano.Nemo 2.0",
      "5 0.005000000 satan.White 0.26"
    };
  }

  /**
   * Holds a single row with no leading fields, so a loop over it runs exactly once. The same
   * opponent also has a row in surfKeys, where ten numbers precede its name.
   */
  static String[] dodges() {
    return new String[] {
      "panzer.Panzer 0.2"
    };
  }

  /**
   * Every row starts with the same leading token, -1, followed by the name and version. A parser
   * for this table must therefore accept a negative integer even though all values shown are
   * equal. Several of these opponents also appear in ramWaits, and one also has a surfKeys row.
   */
  static String[] dodgePlans() {
    return new String[] {
      "-1 ahf.Acero 1.0",
      "-1 ar.QuantumChromodynamics 1.2.1",
      "-1 bzdp.BoxCar 2.0",
      "-1 kneels.ToNoone 0.2",
      "-1 myl.nano.KomoriNinja 1.1",
      "-1 sng.arco.Arco 0.0",
      "-1 supersample.SuperTracker 1.0",
      "-1 uccc.MilkyWay 1.01",
      "-1 amarok.Rookie 1.1",
      "-1 ghent.ArthurPanzergon 1.0.0",
      "-1 sul.NanoR2 1.32",
      "-1 ua.kiiv.kosyak.robocode.tn1.Tn1 2.0",
      "-1 av.RobAtHome 1.2",
      "-1 qwaker00.Gandhi 1.2",
      "-1 Fenix.FenixTrack 1.0",
      "-1 repositorio.NanoStep 1.0",
      "-1 shrub.Silver v048",
      "-1 evd.X1 0.01"
    };
  }

  /**
   * Plain rows with no leading fields. Version tokens such as 0, v2.4 and .611wr are not all plain
   * numbers, so only text comparison handles every version here. One opponent listed here is also
   * in ramFlees, another in powerCaps, and another in ramWaits.
   */
  static String[] stopGos() {
    // Rows are not sorted; the alphabetical run ends and restarts near the end of the list.
    return new String[] {
      "apv.LauLectrik 1.2",
      "areb.Union 1.06",
      "bvh.mini.Mjolnir 0.3",
      "davidalves.net.DuelistMicroMkII 1.1",
      "ender.EnderRobot 1.1",
      "jab.avk.ManuelGallegus 0.6",
      "lxx.ConceptA 0.8",
      "lxx.Emerald 0.6.5",
      "md.November 1.0",
      "mladjo.AIR 0.7",
      "mladjo.GnuKlub 0.1",
      "ntc.Cannon 1.12test",
      "penguin.Joker .611wr",
      "rh.abs.Xwing 2.1",
      "stelo.Spread 0.9",
      "urdos.URDOS 1.3",
      "xander.cat.SamAxe 1.1",
      "xander.cat.XanderCat 12.9",
      "EBBU.Sim2 1.02",
      "klein.GottesKrieger 1.1",
      "lorneswork.Predator 1.0",
      "pkdeken.Paladin 1.0",
      "projectx.ProjectNano 2.0",
      "rcb.Vanessa03 0",
      "romz.robot.circular.WildRabbit 0.9.6",
      "steff.Rebel 2.1",
      "gg.Wolverine 2.0",
      "EE.LittleBig 1.0",
      "theo.Hydrogen 2.1r",
      "wiki.Wolverine 2.1",
      "eem.IWillFireNoBullet v2.4",
      "fala.robocode.FalaRobot 1.0",
      "dft.Freddie 1.32"
    };
  }

  /**
   * Plain rows with no leading fields. Versions include forms like rev0108, 2.0gamma and a bare
   * 15, so the version part cannot be assumed to be dotted digits. Several opponents here also
   * have rows in ramWaits, and one also carries shd.cross=1 in configs.
   */
  static String[] stopGoShifts() {
    return new String[] {
      "DM.Mijit .3",
      "ab.DengerousRoBatra 1.3",
      "ahr.ice.Ice 1.0",
      "apc.Colossus2 0.12",
      "ar.TheoryOfEverything 1.2.1",
      "ar.horizon.Horizon 1.2.2",
      "arthord.micro.Apoptygma 0.4",
      "arthord.micro.Muffin 0.6.1",
      "banshee.micro.Nexus6 0.3.0",
      "da.NewBGank 1.4",
      "demetrix.nano.Neutrino 0.27",
      "deo.CloudBot 1.3",
      "element.Earth 1.1",
      "jam.RaikoMX 0.32",
      "kano.gamma.KanoGamma 1.8",
      "mladjo.iRobot 0.3",
      "nat.BlackHole 2.0gamma",
      "nat.micro.Reepicheep 0.1a",
      "oog.melee.Capulet 1.2",
      "pe.SandboxLump 1.52",
      "pez.micro.Aristocles 0.3.9",
      "pez.mini.Tityus 0.9.1",
      "pez.mini2.Pugilist 2.5.15",
      "ry.LightningBug 1.0",
      "serenity.nonSense 1.39",
      "sheldor.micro.Epeeist 3.7",
      "sheldor.micro.EpeeistDC 3.0",
      "slugzilla.Basilisk 3.9",
      "stelo.Liblix 0.3.1",
      "suh.mega.WaveSurferGF 1.04",
      "tjk.deBroglie rev0108",
      "whind.Wisdom 0.5.1",
      "wiki.BasicGFSurfer 1.02",
      "zyx.micro.Ant 1.1",
      "ajs.Guessit 1.3",
      "casey.Flump 1.0",
      "deewiant.Anomaly 0.2",
      "dz.MostlyHarmlessNano 2.1",
      "gh.mini.Grimmig 0.3.6",
      "janm.Jammy 1.0",
      "marksteam.Phoenix 1.0",
      "mb.Monte 0.1.0",
      "pulsar.PulsarMax 0.8.9",
      "vjik.UnViolation 1.1",
      "voidious.perceptual.RetroGirl 1.0.0",
      "nat.Hikari dev0001",
      "bing2.Melody 1.3.1",
      "pez.mini.VertiLeach 0.4.0",
      "synapse.Geomancy 15",
      "divineomega.DivineBot 1.9.5",
      "cf.proto.Shiva 2.2",
      "stelo.PastFuture 2.3.2",
      "wompi.Numbat 1.9",
      "slugzilla.SNGGF 1.0",
      "pez.mini.ChironexFleckeri 0.5",
      "populations.TrainStoopidbot 0.01",
      "cx.nano.Smog 2.6"
    };
  }

  /**
   * Plain rows with no leading fields. Some opponents here also appear in ramFlees and ramWaits,
   * and several have rows in surfKeys. Which table an opponent belongs to is decided only by
   * presence in the array; there is no value per row.
   */
  static String[] heatJits() {
    return new String[] {
      "bvh.mini.Wodan 0.50",
      "elloco.Flower 0.1r1",
      "jk.mega.DrussGT 3.1.16",
      "jw.Booring 1.11",
      "kenran.Bakko v1.0.1",
      "lazarecki.mega.PinkerStinker 0.7",
      "mnt.AHEB 0.6a",
      "oog.nano.Caligula 1.15",
      "pe.SandboxDT 3.02",
      "staticline.whiskey.Whiskey 0.6",
      "stf.PanzerGeneral 0.1",
      "stranger.nano.TestBot 1.0",
      "GarmBox.Oranges 1.0.1",
      "md.VelociRaptor 1.3",
      "gio.RealGioBot 1.0",
      "theo.real.Ahab 1.0",
      "test.Podgy 4.0",
      "dragonbyte.Neutrino 4",
      "Grystrion.TrackerWO 1.0",
      "EH.Pegasus 0.113",
      "genprog.Rinmorikazu 1.0",
      "yk.JahMicro 1.0",
      "uccc.Dorito 1.12",
      "knackibot.KnackOnOne 0.8.1",
      "sanyi.mikrobi.Roberto 1.0"
    };
  }

  /**
   * Plain rows with no leading fields. A large share of these opponents also appear in racePowers.
   * One also appears in holdFlats and fireGaps, and another in powerCaps and mimicOns. Version
   * tokens such as willow, Beta and v1 are words rather than numbers.
   */
  static String[] gunStacks() {
    return new String[] {
      "abc.Shadow 3.83c",
      "ags.Glacier 0.3.2",
      "ags.rougedc.RougeDC willow",
      "arthord.NanoSatanMelee Beta",
      "cb.mega.RandomBot 1.0",
      "ebo.Tahoe 1.1.79",
      "jam.RaikoMX 0.32",
      "xander.cat.Mikey 1.2",
      "kc.mega.BeepBoop 2.0",
      "cz.libors.Ogi v1",
      "cb.fire.Firestarter 2.0f",
      "kc.serpent.WaveSerpent 2.11",
      "sheldor.mini.Foilist 1.3.1",
      "jk.precise.Wintermute 0.8",
      "fromHell.BlackBox 0.0.2",
      "ap.Frederick 1.1",
      "el33t.EL33tGangstarr2 2.0",
      "zyx.mega.YersiniaPestis 3.0",
      "mue.Ascendant 1.2.27",
      "pc.Wavelet 1.5",
      "jk.melee.Neuromancer 7.12",
      "fnh.mega.DumDum 1.0.1",
      "tornyil.Lajcsi2.Lajcsi2sm 1.0",
      "stelo.MatchupMini 1.1",
      "cb.Domogled 1.2"
    };
  }

  /**
   * Two plain rows. One of the two opponents also appears in roundBails and shieldFires. The other
   * also appears in both moves and aims, where its aims row carries zeros.
   */
  static String[] exitLates() {
    return new String[] {
      "stelo.MatchupWS 1.2c",
      "tobe.calypso.Calypso 4.1"
    };
  }

  /**
   * Plain rows with no leading fields. Every opponent listed here also has an aims row, and each
   * of those aims rows starts with 0 and 0.000000000.
   */
  static String[] tinies() {
    return new String[] {
      "lrem.quickhack.QuickHack 1.0",
      "wiki.mako.MakoHT 1.2.2.1",
      "dz.Caedo 1.4",
      "kawigi.sbf.FloodSonnet 0.9",
      "oog.micro.SavantMicro 1.1",
      "dummy.micro.Sparrow 2.5",
      "dmh.robocode.robot.YellowBird 0.12",
      "kawigi.sbf.FloodMini 1.4",
      "jcs.Decepticon 2.5.3"
    };
  }

  /**
   * Plain rows with no leading fields. More than half of these opponents, but not all, also appear
   * in stills, so neither table is a subset of the other. Some rows share an opponent with moves
   * and with aims rows whose leading values are nonzero.
   */
  static String[] exitOffs() {
    return new String[] {
      "cx.micro.Smoke 0.96",
      "dft.Cyprus 3.0",
      "myl.micro.Avipes 1.00",
      "rz.GlowBlowAPM 1.0",
      "voidious.mini.Komarious 1.88",
      "intruder.PrairieWolf 2.61",
      "sheldor.nano.PointInLine 1.0",
      "cx.Princess 1.0",
      "nz.jdc.nano.PralDeGuerre 1.2",
      "ers.nano.meroka.Meroka 1.8a",
      "alpha.BlackIce 1.0",
      "mue.Hyperion 0.8",
      "oog.micro.MagicD3 0.41",
      "EH.kms.LightningStorm 0.11B",
      "cjm.Che 1.2",
      "kawigi.sbf.FloodHT 0.9.2",
      "florent.XSeries.X2 0.17",
      "florent.test.Toad 0.14t"
    };
  }

  /**
   * Plain rows with no leading fields. Versions such as life, lambda and 010 show why the version
   * has to stay text: 010 read as a number would lose its leading zero and no longer match the
   * row. One opponent here also has the single shieldFloors row.
   */
  static String[] stills() {
    // Rows are not sorted; the list is alphabetical for its first part and then continues in no
    // fixed order.
    return new String[] {
      "ags.micro.Carpet 1.1",
      "bvh.fnr.Fenrir 0.36l",
      "cf.proto.Shiva 2.2",
      "chase.pm.Pytko 1.0",
      "cx.micro.Spark 0.6",
      "et.Predator 1.8",
      "fnc.bandit2002.Bandit2002 4.0.2",
      "kid.Toa .0.5",
      "mue.Hyperion 0.8",
      "rdt199.Warlord 0.73",
      "stelo.UnfoolableNano 1.0",
      "synapse.rsim.GeomancyBS 0.11",
      "theo.avenge.Pequod 1.0",
      "theo.simple.Bones 1.0",
      "theo.simple.Lucid 1.0",
      "wompi.Numbat 1.9",
      "fm.claire 1.7",
      "projectx.TestNano 1.0",
      "rz.GlowBlowMelee 1.4",
      "cx.micro.Smoke 0.96",
      "dft.Cyprus 3.0",
      "myl.micro.Avipes 1.00",
      "rz.GlowBlowAPM 1.0",
      "supersample.SuperMercutio 1.0",
      "voidious.mini.Komarious 1.88",
      "dmp.micro.Aurora 1.41",
      "intruder.PrairieWolf 2.61",
      "rz.Artist 0.2",
      "sL300.Mozart life",
      "sheldor.nano.PointInLine 1.0",
      "shinh.Entangled 0.3",
      "cx.Princess 1.0",
      "lechu.Ala 0.0.4",
      "tobe.Saturn lambda",
      "zeze2.OperatorZeze 1.05",
      "florent.XSeries.X2 0.17",
      "cjm.Che 1.2",
      "djc.Aardvark 0.3.6",
      "pez.rumble.CassiusClay 2rho.02no",
      "jalremex.micro.Eveimear 0.5",
      "pez.mini.Gouldingi 1.5",
      "axeBots.Musashi 2.18",
      "rz.GlowBlow 2.31",
      "com.spp.robocode.MostlyHarmless 010",
      "davidalves.net.DuelistMicro 1.22",
      "sm.Devil 7.3",
      "cx.mini.BlackSwans 0.60",
      "pa3k.Manta 1.20",
      "bndl.LostLion 1.2",
      "nz.jdc.nano.AralR 1.1",
      "ary.Help 1.0",
      "oog.mini.AlphaDragon 0.1",
      "davidalves.Firebird 0.25",
      "myl.micro.NekoNinja 1.30",
      "pez.frankie.Frankie 0.9.6.1"
    };
  }

  /**
   * Holds one plain row, so a loop over it runs once. The same opponent also appears in stills.
   */
  static String[] shieldFloors() {
    return new String[] {
      "pez.rumble.CassiusClay 2rho.02no"
    };
  }

  /**
   * Plain rows with no leading fields. Most of these opponents also have aims rows. One of them is
   * listed in at least five tables here, including copies with a pm spec and fullOffs.
   */
  static String[] closeBreaks() {
    return new String[] {
      "NDH.GuessFactor 1.0",
      "cjm.Che 1.2",
      "starpkg.StarViewerZ 1.26",
      "PkKillers.PkAssassin 1.0",
      "mnt.AHEB 0.6a",
      "nkn.mini.Jskr0 0.1",
      "ph.musketeer.Musketeer 0.6",
      "theo.Tungsten 1.0a",
      "rz.Apollon 0.23"
    };
  }

  /**
   * Holds one plain row. The same opponent is the single row of shieldFires and one of the two
   * rows of exitLates.
   */
  static String[] roundBails() {
    return new String[] {
      "tobe.calypso.Calypso 4.1"
    };
  }

  /**
   * The single row has one unsigned decimal leading field, 0.05, before the name. The same
   * opponent has an aims row with the integer 10 and a negative second field, one of the few aims
   * rows that are not zero.
   */
  static String[] shieldSteps() {
    return new String[] {
      "0.05 jbot.Rabbit2 1.1"
    };
  }

  /**
   * Plain rows with no leading fields. Two of these opponents also carry shd.stay=2000 in configs,
   * so they are covered by both a plain list and a per-key setting. Another also appears in moves
   * and aims.
   */
  static String[] closeYields() {
    return new String[] {
      "kawigi.mini.Fhqwhgads 1.1",
      "simonton.micro.GFMicro 1.0",
      "bayen.nut.Squirrel 1.621",
      "mcb.Audace 1.3",
      "spinnercat.CopyKat 1.2.3",
      "ers.micro.speusippus.Speusippus 0.3"
    };
  }

  /**
   * Holds one plain row; its opponent also appears in roundBails and exitLates.
   */
  static String[] shieldFires() {
    return new String[] {
      "tobe.calypso.Calypso 4.1"
    };
  }

  /**
   * The array literal has no rows, so the result has length zero rather than being null. A loop
   * over it does nothing, and a membership test against it is always false.
   */
  static String[] contactSlides() {
    return new String[] {
    };
  }

  /**
   * Plain rows with no leading fields. Two of these opponents also appear in gunStacks and
   * racePowers. One also appears in hardFires and carries shd.cross=1 in configs. The pow.cap key
   * in configs belongs to a different opponent, one that is not in this list.
   */
  static String[] powerCaps() {
    return new String[] {
      "rsalesc.roborio.Roborio 1.2.4",
      "aw.Gilgalad 1.99.5c",
      "cb.fire.Firestarter 2.0f",
      "catcat20.Rabbit 0.001",
      "cb.Domogled 1.2",
      "jkong.JKHydra 1.4",
      "eem.IWillFireNoBullet v2.4"
    };
  }

  /**
   * Three plain rows. One of the three opponents also has shd.cross=1 in configs.
   */
  static String[] powerCapHalves() {
    return new String[] {
      "stelo.MatchupAGF 1.1",
      "suh.mega.WaveSurferPG 1.06",
      "oog.mega.saguaro.Saguaro 1.1.4"
    };
  }

  /**
   * Holds one plain row. The same opponent also appears in powerCaps and carries shd.cross=1 in
   * configs.
   */
  static String[] hardFires() {
    return new String[] {
      "aw.Gilgalad 1.99.5c"
    };
  }

  /**
   * Plain rows with no leading fields. One opponent also appears in heatJits. The two rows sharing
   * the cf prefix also appear in moves, and one of them also appears in stills and stopGoShifts.
   */
  static String[] velocityJitters() {
    return new String[] {
      "jw.Booring 1.11",
      "apv.AspidReloaded 0.6",
      "nosteel.Welby 0.0.3",
      "sgp.MadHatter 4.13",
      "cf.proto.Shiva 2.2",
      "cf.star.Star2 1.23"
    };
  }

  /**
   * Two plain rows. One name is in lower case and contains an underscore, so name matching has to
   * keep case and underscores exactly as written. The other opponent also has a surfKeys row.
   */
  static String[] speedBands() {
    return new String[] {
      "ntc.Knowledge 1.1",
      "infovk.s_schwarzm16.silverbird 1.0"
    };
  }

  /**
   * Plain rows with no leading fields. Several opponents appear both here and in ramWaits, and
   * many also appear in ramLearns. So an opponent can sit in more than one ram table at once, and
   * the tables do not exclude each other.
   */
  static String[] ramFlees() {
    // Versions include R1.0.0, .9a and Beta, so no numeric format is shared by all rows.
    return new String[] {
      "am.Miedzix 3.0",
      "as.xbots 1.0",
      "bbo.RamboT 0.3",
      "bvh.hdr.Hodur 0.4",
      "conscience.Bulldozer 1.0a",
      "csp.Eagle 3.30",
      "daemons.DizzyA 1.0",
      "demetrix.nano.SledgeHammer 0.22",
      "genprog.Gajeel 1.0",
      "gg.Squaraus 0.6",
      "hirataatsushi.Trinity 0.003",
      "jgap.JGAP130166 1.0",
      "kurios.DOSexe .9a",
      "maribo.FollowFire 1.11",
      "mbro.Detektor3 0.1.1",
      "oog.nano.Caligula 1.15",
      "rcp.Kuramatron 1.0",
      "reeder.colin.WallGuy3 1.0",
      "robin.SCALPBot 1.0",
      "sheldor.nano.SabreuseNano 1.1",
      "stelo.Lifestealer 1.0",
      "supersample.SuperRamFire 1.0",
      "uccc.Scrapple 1.0",
      "vort.Chaser 0.0.3",
      "urdos.URDOS 1.3",
      "blir.nano.Bruce R1.0.0",
      "genprog.Zafaran 1.0",
      "japs.Serenity 1.0",
      "mahrgell.mahrram 1.3",
      "nexus.Prototype 1.0",
      "rus.vv.Snezhok 1.1",
      "zch.David 0.21",
      "mbh.Mbh 0.1",
      "ntw.Sighup 1.5",
      "acogdev.alpha 0.2",
      "goblin.Bender 2.4",
      "kjc.etc.Dharok 1.0",
      "marcinek.TopGun 1.3",
      "mbro.BelajarBot 0.0.3",
      "agd.Mooserwirt2 2.7",
      "jep.nano.Hawkwing 0.4.1",
      "jgap.JGAP23423 1.0",
      "jp.SineWall 1.0",
      "kjc.Karaykan 1.0",
      "knackibot.KnackOnOne 0.8.1",
      "mld.Infinity 2.2",
      "mmb.Roskilde 0.5",
      "ola.Puffin 1.0",
      "sanja.First 0.1",
      "sheldor.melee.nano.TestMelee 0.1",
      "yk.JahRoslav 1.1",
      "robin.ScalpBotC 1.0",
      "zyx.nano.RedBull 1.0",
      "oa.weak.FlyMk1 0.1",
      "divineomega.TrialBot 0.003",
      "arthord.NanoSatanMelee Beta"
    };
  }

  /**
   * Plain rows with no leading fields. Several of these opponents also appear in dodgePlans,
   * ramFlees or stopGoShifts. Versions such as FF1.6, dev0001 and a bare 1 appear, so the version
   * is only meaningful as text.
   */
  static String[] ramWaits() {
    return new String[] {
      "cx.nano.Smog 2.6",
      "dukie.Ambassador 1.0",
      "geep.mini.GPBotA 1.0",
      "nexus.Experimental 0.2",
      "pez.nano.LittleEvilBrother 0.1",
      "projectx.ProjectNano 2.0",
      "sul.Pinkbot 1.1",
      "Polkwane.Piyane 0.7b",
      "nan.Ihivatar_Mk_1 1.0",
      "Legend.Qetro 1.6",
      "TCMI.Enyo 0.4",
      "ab.DengerousRoBatra 1.3",
      "ahf.Acero 1.0",
      "deo.CloudBot 1.3",
      "doka.ShinigamiKNN 1.0",
      "jep.nano.Hawkwing 0.4.1",
      "joe.ADinosaur 1.0",
      "knackibot.KnackOnOne 0.8.1",
      "krillr.mega.Psyche 0.0.3",
      "lk.nano.Avesnar 1.1",
      "mz.Movement 1.8",
      "oog.nano.SavantVS 1.1",
      "strider.Festis 1.2.1",
      "wiki.BasicGFSurfer 1.02",
      "dcs.Eater_of_Worlds_Mini 1.0",
      "janm.Jammy 1.0",
      "Legend.X_FireFly 1.3",
      "mladjo.iRobot 0.3",
      "ph.Thinker 0.2.5",
      "sam.Samspin 1.0",
      "toz.Gnome 1.1",
      "Krabb.fe4r.Fe4r 0.4",
      "ry.LightningBug 1.0",
      "buba.Buba 0.3",
      "kjc.etc.Dharok 1.0",
      "slugzilla.RandomLinear 1.0",
      "sul.NanoR2 1.32",
      "zzx.Gron 1.14",
      "jep.nano.Hotspur 0.1",
      "nexus.One 1.0",
      "rus.vv.Dzhigit 1.1",
      "slugzilla.SNGGF 1.0",
      "nexus.Prototype 1.0",
      "zyx.micro.Ant 1.1",
      "supersample.SuperWalls 1.0",
      "supersample.SuperBoxBot 1.0",
      "hvilela.HVilela 0.9",
      "supersample.SuperTracker 1.0",
      "amc.ROBv400 1.0",
      "PK.Twardy 0.4.2",
      "timmit.nano.TimDog 0.33",
      "spin.Bugstard 0.012b",
      "nat.Hikari dev0001",
      "sng.arco.Arco 0.0",
      "WidowMakersAtWar.EpicCow 1.0",
      "nexus.Two 0.2",
      "zyx.nano.Ant 1.1",
      "cs.Wren 1.0",
      "pak.JakeTheTestingRobot .1b",
      "sul.BlueBot 1.0",
      "mz.AdeptBSB 1.03",
      "asd.Cthulhu 1.2",
      "marcinek.TopGun 1.3",
      "mrm.MightyMoose .2",
      "stranger.nano.TestBot 1.0",
      "blir.micro.blixi.Blixi 1.2",
      "jeremyreeder.Bully 1",
      "jf.Dodger 1.3",
      "And.BasicSurfer FF1.6",
      "traker.Eraser 1",
      "bigpete.Stewie 1.0",
      "zyx.nano.RedBull 1.0",
      "fcr.First 1.0",
      "disan.Chair 2.2.0",
      "robo.PartsBot 1.1",
      "myl.nano.Graviton 1.10",
      "uccc.RingDing 1.12",
      "ratosh.Nobo 0.21",
      "extra.Sauce .01",
      "dsw.StaticD 1.0",
      "Fenix.FenixTrack 1.0",
      "Gecko.ultimateGeckoBot 1.0",
      "pla.Memnoch 0.5",
      "tvv.micro.Antares 1.1.1",
      "tobe.mini.Charon 0.9",
      "pl.robocode.Pacyfista 1.0",
      "caimano.Furia_Ceca 0.22",
      "pmc.SniperBot 1.0"
    };
  }

  /**
   * Four plain rows. Each of the four opponents also has a surfKeys row, two of them also appear
   * in gunStacks, and one also appears in ramFlees.
   */
  static String[] steadyOrbits() {
    return new String[] {
      "davidalves.net.DuelistNano 1.0",
      "dmh.robocode.robot.GreenDragon 1.0",
      "arthord.NanoSatanMelee Beta",
      "cb.mega.RandomBot 1.0"
    };
  }

  /**
   * Empty literal, so the result is a zero-length array; a loop over it does nothing.
   */
  static String[] gunMixes() {
    return new String[] {
    };
  }

  /**
   * Holds one plain row. The same opponent is also the single fireGaps row and appears in
   * gunStacks and racePowers.
   */
  static String[] holdFlats() {
    return new String[] {
      "kc.mega.BeepBoop 2.0"
    };
  }

  /**
   * No rows; the zero-length array lets callers iterate or check length without a null test.
   */
  static String[] regimeSwitches() {
    return new String[] {
    };
  }

  /**
   * The single row has one integer leading field, 100, before the name. A parser reads it from the
   * first space-separated token of the three.
   */
  static String[] fireGaps() {
    return new String[] {
      "100 kc.mega.BeepBoop 2.0"
    };
  }

  /**
   * Empty array; any search through it finds nothing.
   */
  static String[] staticGfs() {
    return new String[] {
    };
  }

  /**
   * Each row has one integer leading field. The three rows carry 625, 600 and 150 in that order,
   * so the table is not sorted by that value. Splitting a row on spaces gives three tokens, the
   * integer first.
   */
  static String[] distPins() {
    return new String[] {
      "625 az.Ololobot 0.2.4",
      "600 mc2.enemy.Original 0.9",
      "150 maribo.FollowFire 1.11"
    };
  }

  /**
   * Each of the two rows has one integer leading field, 700 and 595. One of these opponents also
   * has a surfKeys row.
   */
  static String[] hardDistPins() {
    return new String[] {
      "700 dummy.mini.Parakeet 2.40",
      "595 ms.Ares 0.19"
    };
  }

  /**
   * Each row has four decimal fields before the name, so splitting on spaces gives six tokens,
   * with the name second to last and the version last. Precision varies between rows, 0.40 in one
   * and 0.5 in another, and some values exceed 1, so the parser has to accept any decimal form.
   * One of these opponents also has pow.cap=0.5 in configs.
   */
  static String[] powerBands() {
    return new String[] {
      "0.40 0.30 0.30 0.30 ncj.MoxieBot 1.0",
      "0.5 0.5 0.5 0.5 dragonbyte.Neutrino 4",
      "0.77 0.73 0.41 0.12 rsalesc.mega.Knight 0.6.28",
      "0.74 1.18 0.98 0.95 hope.Identity .pope69",
      "0.7 0.7 0.7 0.7 catcat20.atom.Atom 0.51"
    };
  }

  /**
   * Three plain rows. One of the three opponents also appears in ramWaits and stopGoShifts.
   */
  static String[] mirrorOffs() {
    return new String[] {
      "janm.Jammy 1.0",
      "suh.nano.MirrorH 1.01",
      "suh.nano.MirrorL 1.00"
    };
  }

  /**
   * Plain rows with no leading fields. Some of these opponents also appear in mimicOns, racePowers
   * or copies, so an opponent can be turned on here while having settings in other tables.
   */
  static String[] flatOns() {
    return new String[] {
      "mn.Combat 3.25.0",
      "voidious.Dookious 1.573c",
      "apv.NanoLauLectrikTheCannibal 1.1",
      "nz.jdc.micro.HedgehogP 1.2",
      "sheldor.mini.Foilist 1.3.1",
      "tornyil.bottomup.BottomUp 1.05",
      "rsalesc.roborio.Roborio 1.2.4",
      "apv.LauLectrik 1.2",
      "mue.Ascendant 1.2.27"
    };
  }

  /**
   * Plain rows with no leading fields. One version token holds letters, dots and a hyphen, so the
   * version cannot be split further on dots or parsed as a number. Several opponents here also
   * appear in gunStacks and racePowers.
   */
  static String[] mimicOns() {
    return new String[] {
      "darkcanuck.Gaff 1.50",
      "darkcanuck.Pris 0.92",
      "lazarecki.mega.PinkerStinker 0.7",
      "fromHell.BlackBox 0.0.2",
      "gh.GresSuffurd 0.4.13",
      "cb.fire.Firestarter 2.0f",
      "fromHell.CHCl3 1.4.2",
      "aaa.r.ScalarR 0.005h.053-noshield",
      "gre.svman4.Morfeas 1.4.3",
      "ags.rougedc.RougeDC willow",
      "DM.mega.Regicide 2.0rrr",
      "deo.virtual.RainbowBot 1.0",
      "jk.precise.Wintermute 0.8",
      "nz.jdc.nano.PralDeGuerre 1.2",
      "romz.robot.Test 0.1.0",
      "theo.simple.Lucid 1.0",
      "voidious.Diamond 1.8.22",
      "voidious.Dookious 1.573c",
      "whind.StrengthBee 0.6.4",
      "kawigi.sbf.FloodSonnet 0.9",
      "gh.mini.Grimmig 0.3.6",
      "djdjdj.NanoSkunk10 1.0",
      "eat.HumblePieLite 1.0",
      "amk.ChumbaMini 0.2",
      "cb.Domogled 1.2"
    };
  }

  /**
   * Plain rows with no leading fields. One version token contains hyphens. One opponent here also
   * appears in closeBreaks, exitOffs, stills and copies, and two others also appear in configs
   * with shd.cross=1.
   */
  static String[] fullOffs() {
    return new String[] {
      "DTF.Kludgy 1.2b",
      "axeBots.Musashi 2.18",
      "cb.Domogled 1.2",
      "cx.Lacrimas 1.36",
      "dsekercioglu.mini.Partial 0.1.3",
      "fushi.PvP1.PvP1 2004-02-16",
      "pa3k.Viper 5.03",
      "stelo.MatchupMicro 1.2",
      "stelo.MatchupMini 1.1",
      "suh.nano.AngularMirrorC 1.00",
      "xander.cat.Fiona 1.4",
      "dz.GalbaMicro 0.11",
      "wiki.nano.Flick 1.0",
      "eld.Hmm 1.0",
      "jekl.Jekyl .70",
      "cjm.Che 1.2"
    };
  }

  /**
   * Plain rows with no leading fields. One opponent also appears in racePowers and surfKeys, and
   * another also appears in mimicOns.
   */
  static String[] x5Powers() {
    return new String[] {
      "ary.Crisis 1.0",
      "dz.GalbaMini 0.121",
      "ebo.Sparse 0.02",
      "eem.zapper v6.03",
      "hp.Athena 0.1",
      "pl.Drum 0.1",
      "pulsar.PulsarMax 0.8.9",
      "rampancy.Durandal 2.2d",
      "stelo.RamTrackSurfer 1.2",
      "test.Fuzzer 1.0.1",
      "sos.SOS 1.0",
      "tw.Exterminator 1.0",
      "pl.Patton.GeneralPatton 1.54",
      "cre.Karolos 0.32",
      "justin.DemonicRage 3.20",
      "kenran.Bakko v1.0.1",
      "deo.virtual.RainbowBot 1.0"
    };
  }

  /**
   * Plain rows with no leading fields. Many of these opponents also appear in gunStacks, and one
   * also has a powerBands row and a pow.cap setting in configs.
   */
  static String[] racePowers() {
    return new String[] {
      "kc.mega.BeepBoop 2.0",
      "jd.Nullstride 2.3.3",
      "dragonbyte.Neutrino 4",
      "voidious.Diamond 1.8.22",
      "mn.Combat 3.25.0",
      "lxx.Tomcat 3.68",
      "voidious.Dookious 1.573c",
      "sheldor.mini.FoilistMC 1.0",
      "eem.zapper v6.03",
      "eem.EvBotNG v12.8",
      "DM.mega.Regicide 2.0rrr",
      "damij.mega.Boque aaah",
      "kc.serpent.WaveSerpent 2.11",
      "hope.Identity .pope69",
      "dsekercioglu.mega.Raven 3.56j8",
      "dsekercioglu.mega.WhiteFang 2.8.1",
      "Krabb.sliNk.Garm 0.9u",
      "dev.kurtw.KurtBot 0.2",
      "slugzilla.Parallax 0.1",
      "zen.Mirage 0.9.5",
      "gh.GresSuffurd 0.4.13",
      "pc.Wavelet 1.5",
      "jkong.JKHydra 1.4",
      "cs.Nene 1.1.0",
      "cb.fire.Firestarter 2.0f",
      "oog.PricklyPear 1.0.6",
      "rsalesc.mega.Knight 0.6.28",
      "fnh.mega.DumDum 1.2.1",
      "sheldor.mini.Foilist 1.3.1",
      "abc.Shadow 3.83c"
    };
  }

  /**
   * Empty literal; the result has length zero.
   */
  static String[] ramHeavies() {
    return new String[] {
    };
  }

  /**
   * Two plain rows. Both opponents also appear in ramLearns; one also appears in ramFlees, and the
   * other in ramKnowns and ramCircs.
   */
  static String[] ramFans() {
    return new String[] {
      "step.nanoPri 1.0",
      "stelo.Lifestealer 1.0"
    };
  }

  /**
   * Plain rows with no leading fields. Every row of ramKnowns also appears here, though in a
   * different order, and this table has further rows not listed there.
   */
  static String[] ramLearns() {
    return new String[] {
      "as.xbots 1.0",
      "blir.nano.Bruce R1.0.0",
      "com.syncleus.robocode.Dreadnaught 0.1",
      "demetrix.nano.SledgeHammer 0.22",
      "gg.Squaraus 0.6",
      "kc.micro.rammer.MaxRisk 0.6",
      "kurios.DOSexe .9a",
      "marcinek.TopGun 1.3",
      "maribo.FollowFire 1.11",
      "mn.nano.perceptual.Impact 1.3.0",
      "mz.NanoDeath 2.56",
      "nexus.Prototype 1.0",
      "oog.nano.Caligula 1.15",
      "stelo.Lifestealer 1.0",
      "step.nanoPri 1.0",
      "suh.nano.RammingC 1.00",
      "sul.Bicephal 1.2",
      "supersample.SuperRamFire 1.0",
      "suzushin7.nano.Galaxy03 1.01",
      "EH.Fusion 0.32",
      "benhorner.PureAggression 0.2.6",
      "bvh.hdr.Hodur 0.4",
      "ep.MyFirstRobot 1.0",
      "ers.nano.sunderer.Sunderer 1.23a",
      "exauge.Leopard 1.1.019",
      "fw.Number1 1.0b",
      "gh.micro.GrubbmThree 1.01",
      "jeremyreeder.Bully 1",
      "jk.nano.Machete 2.0",
      "lorneswork.Predator 1.0",
      "qualidafial.MajorDick 1.0.1",
      "radnor.RamRod 1.0",
      "stelo.RamTrackSurfer 1.2",
      "stranger.nano.TestBot 1.0",
      "wompi.Kowari 1.6",
      "zch.Hirkan 0.11",
      "jab.micro.Sanguijuela 0.8",
      "apc.Colossus2 0.12",
      "jje.BagPuss 1.2",
      "velas.Alpha 1.0",
      "agrach.MicroDalek 1.0",
      "blr.Chicken001 0.1",
      "djdjdj.NanoSkunk10 1.0",
      "sanyi.mikrobi.Roberto 1.0",
      "supersample.SuperCorners 1.0",
      "whitesquare.robots.SkynetAdvanced 1.1",
      "squidM.SquidmanNano 1.0",
      "hlavko.nano.Ringo 2.0",
      "zyx.nano.RedBull 1.0",
      "sheldor.nano.Sabreur 1.1.2"
    };
  }

  /**
   * Plain rows with no leading fields. Every row here also appears in ramLearns, so anything
   * matched here is also matched there, but not the other way round.
   */
  static String[] ramKnowns() {
    return new String[] {
      "EH.Fusion 0.32",
      "benhorner.PureAggression 0.2.6",
      "bvh.hdr.Hodur 0.4",
      "com.syncleus.robocode.Dreadnaught 0.1",
      "ep.MyFirstRobot 1.0",
      "ers.nano.sunderer.Sunderer 1.23a",
      "exauge.Leopard 1.1.019",
      "fw.Number1 1.0b",
      "gh.micro.GrubbmThree 1.01",
      "jeremyreeder.Bully 1",
      "jk.nano.Machete 2.0",
      "kc.micro.rammer.MaxRisk 0.6",
      "mn.nano.perceptual.Impact 1.3.0",
      "mz.NanoDeath 2.56",
      "qualidafial.MajorDick 1.0.1",
      "radnor.RamRod 1.0",
      "stelo.RamTrackSurfer 1.2",
      "step.nanoPri 1.0",
      "stranger.nano.TestBot 1.0",
      "suh.nano.RammingC 1.00",
      "sul.Bicephal 1.2",
      "suzushin7.nano.Galaxy03 1.01",
      "wompi.Kowari 1.6",
      "zch.Hirkan 0.11",
      "jab.micro.Sanguijuela 0.8",
      "apc.Colossus2 0.12",
      "velas.Alpha 1.0",
      "agrach.MicroDalek 1.0",
      "blr.Chicken001 0.1",
      "djdjdj.NanoSkunk10 1.0",
      "sanyi.mikrobi.Roberto 1.0",
      "supersample.SuperCorners 1.0",
      "squidM.SquidmanNano 1.0",
      "hlavko.nano.Ringo 2.0",
      "zyx.nano.RedBull 1.0",
      "sheldor.nano.Sabreur 1.1.2"
    };
  }

  /**
   * Plain rows with no leading fields. All rows except the first also appear in ramLearns, so this
   * table is not a subset of it.
   */
  static String[] ramBends() {
    return new String[] {
      "bayen.UbaRamLT 1.0",
      "jab.micro.Sanguijuela 0.8",
      "mn.nano.perceptual.Impact 1.3.0",
      "mz.NanoDeath 2.56",
      "sul.Bicephal 1.2",
      "wompi.Kowari 1.6",
      "benhorner.PureAggression 0.2.6",
      "gh.micro.GrubbmThree 1.01",
      "suh.nano.RammingC 1.00",
      "exauge.Leopard 1.1.019"
    };
  }

  /**
   * Plain rows with no leading fields. Several of these opponents also have surfKeys rows, one
   * carries mov.plan settings in configs, and one also appears in fullOffs.
   */
  static String[] patternMimics() {
    return new String[] {
      "jcs.AutoBot 4.2.1",
      "oog.micro.Maui 1.2",
      "arthord.NanoSatan Mu",
      "nova.Snow 1.0",
      "robar.nano.Assertive 0.3",
      "stf.PanzerGeneral 0.1",
      "dsekercioglu.mini.Partial 0.1.3"
    };
  }

  /**
   * Four plain rows. Each of these opponents also appears in ramKnowns, and so in ramLearns as
   * well.
   */
  static String[] ramCircs() {
    return new String[] {
      "step.nanoPri 1.0",
      "suh.nano.RammingC 1.00",
      "suzushin7.nano.Galaxy03 1.01",
      "EH.Fusion 0.32"
    };
  }

  /**
   * Each row has one leading token with no spaces, so a row splits on spaces into exactly three
   * tokens: spec, name and version. Splitting the spec on semicolons gives a mode word, hist, knn
   * or pm, followed by key=value pairs. A hist or knn spec has eleven pairs, with keys in ASCII
   * order; a hist spec, for example, runs from bins to ticks.
   */
  static String[] copies() {
    // The pm row's round value is two numbers joined by x, and roll values such as 0.3 and 0.03
    // are decimals, so a value cannot be assumed to be a single integer.
    return new String[] {
      "hist;bins=61;d_max=750;lag=1;roll=0.3;s_accel=1;s_dist=1;s_lat=1;s_since=1;s_wall=1;smooth=0;ticks=0 dummy.micro.HummingBird 2.14",
      "hist;bins=61;d_max=900;lag=1;roll=0.3;s_accel=1;s_dist=1;s_lat=2;s_since=1;s_wall=1;smooth=0;ticks=1 jaara.LambdaBot 1.1",
      "hist;bins=41;d_max=1200;lag=0;roll=0.3;s_accel=1;s_dist=1;s_lat=1;s_since=1;s_wall=1;smooth=1;ticks=1 stelo.FretNano 1.1",
      "hist;bins=61;d_max=750;lag=1;roll=0.03;s_accel=1;s_dist=3;s_lat=6;s_since=1;s_wall=1;smooth=2;ticks=1 tornyil.bottomup.BottomUp 1.05",
      "knn;cap=20000;k=20;lag=0;ticks=0;w_accel=1;w_adv=0;w_dist=4;w_lat=2;w_since=2;w_wall=1;width=0.1 zen.Ronin 1.0.0",
      "pm;round=0.5x0.5;longest=20;least=1;lag=1 cjm.Che 1.2",
      "hist;bins=61;d_max=1200;lag=0;roll=0.03;s_accel=3;s_dist=4;s_lat=1;s_since=2;s_wall=1;smooth=3;ticks=1 darkcanuck.Pris 0.92",
      "knn;cap=20000;k=35;lag=1;ticks=1;w_accel=4;w_adv=1;w_dist=2;w_lat=4;w_since=2;w_wall=0.25;width=0.1 lancel.Lynx 1.09",
      "knn;cap=500;k=20;lag=1;ticks=0;w_accel=0;w_adv=2;w_dist=2;w_lat=1;w_since=1;w_wall=0.25;width=0.1 mn.Combat 3.25.0",
      "knn;cap=500;k=10;lag=1;ticks=0;w_accel=1;w_adv=4;w_dist=2;w_lat=4;w_since=1;w_wall=0;width=0.1 cz.libors.Ogi v1",
      "hist;bins=15;d_max=900;lag=1;roll=0.3;s_accel=1;s_dist=3;s_lat=1;s_since=1;s_wall=1;smooth=1;ticks=1 ultra.Defender 1.2"
    };
  }

  /**
   * Each row carries ten numbers before the name, so a split on spaces gives twelve tokens, name
   * eleventh and version twelfth. Most values in the first nine columns recur from a small set
   * such as 0.7071, 1 and 1.414. The tenth column holds a few values such as 2.8, 2, 1.4 and 1.
   */
  static String[] surfKeys() {
    // Rows are in no fixed order, and many of these opponents also appear in other tables, for
    // example ramFlees, steadyOrbits and configs.
    return new String[] {
      "1.189 0.2102 1 0.25 2.378 0.25 0.25 0.1768 3.364 2.8 spinnercat.haiku.Refrigerator 1.1",
      "0.5946 0.4204 1 0.5946 1 0.4204 2.828 0.5946 2 2.8 el33t.EL33tGangstarr2 2.0",
      "2.828 0.5946 1 1 0.5 0.7071 2 0.8409 0.7071 2.8 gtf.robocode.Strafer 2.1.1",
      "2 0.2973 0.2973 2 2 1.189 0.5 0.8409 0.8409 2.8 apc.Caan 1.0",
      "2.828 0.3536 0.5946 1.682 1.189 0.7071 0.7071 1 0.7071 2.8 ncj.MoxieBot 1.0",
      "1 1 2 0.8409 0.5 0.5 0.7071 1 1 2.8 Grystrion.TrackerWO 1.0",
      "0.25 0.2973 1.682 0.8409 1.189 0.4204 0.8409 0.125 2.378 2.8 csp.Eagle 3.30",
      "1.682 0.5946 0.5946 1 2 0.25 0.8409 1.682 1 2.8 jgap.JGAP6139 1.0",
      "1.189 1.414 3.364 1.414 0.1768 0.1768 4 0.1768 2.828 2.8 yk.JahMicro 1.0",
      "0.5946 1.682 0.2973 1 1 4 2 0.8409 1 2.8 myl.nano.Kakuru 1.20",
      "2.828 1 2 0.7071 1 1 0.5 0.5 0.5 2.8 stelo.Lifestealer 1.0",
      "1.682 0.7071 0.2102 1.414 0.25 1 2 1 0.5946 2.8 sgp.JollyNinja 3.53",
      "4 1 1 0.7071 1 0.7071 1.682 0.125 1 2.8 kjc.Karaykan 1.0",
      "1 2.378 8 0.3536 2 0.7071 0.2973 0.5 0.8409 2.8 fullsail.LaxativeTeaTwo 1.0",
      "5.657 0.4204 0.8409 0.7071 0.4204 0.1768 1 0.25 0.1768 2.8 davidalves.net.Duelist 0.1.6src",
      "0.5946 0.5 1 1 1.682 0.5 1 0.8409 1 2.8 ntw.Sighup 1.5",
      "0.125 1 0.125 0.125 8 0.5 3.364 2.378 0.7071 2 kjc.etc.Dharok 1.0",
      "0.8409 4.757 2.378 1.189 2 0.5 1.414 1 1 2.8 lion.Kresnanano 1.0",
      "0.5946 1.414 2 0.7071 1.189 2 1 0.4204 1 2 EH.Fusion 0.32",
      "0.4204 1.414 5.657 0.4204 0.5946 0.4204 1.682 1.414 0.4204 2.8 bayen.nano.Squirrel 0.2",
      "1.414 2 1 1.189 0.5946 2 0.5 1.189 0.8409 2.8 step.nanoPri 1.0",
      "1.189 0.7071 1.682 0.7071 5.657 0.7071 1 0.8409 0.5 2.8 kinsen.melee.Angsaichmophobia 1.8c",
      "4.757 0.2973 1.682 1.189 0.7071 2 1.414 0.2973 0.5 2.8 dmh.robocode.robot.PinkPanther 1.1",
      "2.828 1 0.25 0.5 1.189 0.5 0.8409 1.189 1.414 2.8 erdnis.Rover 0.3",
      "2 1 2.378 1.189 0.7071 2 1.189 1.189 1 2.8 stelo.MoojukNano 1.2",
      "2.828 1.189 4.757 2 0.5 0.7071 0.5 1 0.7071 2.8 drm.Magazine 0.39",
      "0.5 0.25 0.7071 1.189 0.5 1 2.378 0.25 2 2.8 seed.Anastasia 1.0",
      "0.3536 0.4204 1.682 0.8409 0.3536 1.414 1.414 1 1.189 2.8 dmh.robocode.robot.BlueBerry 0.5",
      "1.414 0.5 1.189 1 0.8409 1.189 0.7071 0.3536 1 2.8 penguin.Ivy 1.1r",
      "0.8409 0.4204 2.378 0.5946 2 0.7071 0.7071 1 2 2.8 japs.Sjonniebot 0.9.1",
      "0.7071 1 2 2 2 1 1 0.8409 0.7071 2.8 arthord.NanoSatanMelee Beta",
      "2.828 0.5 0.8409 2 0.8409 1.189 0.3536 2 0.8409 2.8 wcsv.Stampede 1.3.3",
      "2.378 0.8409 0.5 0.5946 4.757 0.7071 1 2 1 2.8 davidalves.net.DuelistNano 1.0",
      "1.414 2 4 0.25 1.682 0.4204 1.682 1.682 0.5 2.8 doka.KillerRabbit 1.0",
      "4 2.378 4.757 1.414 0.25 1 0.25 0.125 1.682 2.8 omens.CannonfodderNano 1.4",
      "3.364 1 0.5 2 0.25 0.8409 1.414 0.1768 0.7071 2.8 bts.wiki.RipCurl 0.9b",
      "2 0.8409 1.682 1.414 0.4204 1.189 1 0.7071 1 2.8 povik.nano.Smilee 0.2.1",
      "0.1768 4.757 1 0.2973 2.378 1.414 0.7071 0.2102 0.5946 2.8 supersample.SuperRamFire 1.0",
      "1.414 1.414 1.682 0.4204 0.5 0.8409 0.8409 1.189 0.7071 2.8 apv.Aspid 1.7",
      "4 0.7071 2.378 0.7071 0.8409 1 2 1 0.8409 2.8 apv.ScruchiPu 1.0",
      "2.378 0.3536 0.7071 1.682 1 0.4204 0.2973 0.7071 2.828 2.8 djc.Aardvark 0.3.6",
      "0.5 2.828 1 1 0.125 0.5 0.7071 0.8409 2 2.8 ers.nano.sunderer.Sunderer 1.23a",
      "2 0.5 1.414 0.8409 1 1 0.8409 1 1 2.8 boe.Minerva 0.80",
      "1.682 1 1.682 0.3536 0.7071 0.7071 1.682 1.189 2.378 2.8 stelo.FretNano 1.1",
      "0.5946 2 2.378 0.5 1.414 0.5 0.5946 0.25 0.7071 2.8 stranger.nano.TestBot 1.0",
      "2.828 0.7071 0.4204 0.5 1.682 0.1768 2.828 1.189 1.414 2.8 arthord.MannyPacquiao Delta2",
      "1.414 0.5 0.5 0.2973 0.4204 0.8409 1.189 0.5946 0.5 2.8 kawigi.sbf.FloodNano 1.2",
      "2.378 4.757 0.7071 0.125 1.414 0.5946 1 0.25 2.378 2.8 muf.CrazyKitten 0.9",
      "2.378 0.5 0.4204 0.7071 0.4204 2 4.757 0.7071 0.25 2.8 apv.TheBrainPi 0.5fix",
      "1 1.414 2 1 1.189 0.8409 1 0.25 2 2.8 strider.Festis 1.2.1",
      "2.828 0.3536 1.414 0.5 0.5946 0.7071 1 1.189 0.4204 2.8 dz.OthoMini 0.15",
      "1.189 0.5 2 1.414 0.5 0.125 0.3536 0.125 1.682 2 av.RobAtHome 1.2",
      "0.8409 0.5946 0.125 0.125 1 1 1.682 2.828 0.3536 2.8 timmit.mini.TimVA 0.43",
      "5.657 1.682 0.3536 1 0.25 0.125 1 1 2 2.8 jab.DiamondStealer 5",
      "0.7071 1.682 1 1 1.189 0.5946 0.7071 0.5 1.682 2.8 hp.Athena 0.1",
      "0.7071 1.682 1.189 1 0.4204 2 1 1 0.8409 2.8 robin.SCALPBot 1.0",
      "0.5 2 0.7071 0.5946 1 1.189 2.378 0.3536 0.2973 2.8 ghent.ArthurPanzergon 1.0.0",
      "1.189 1 3.364 1.189 0.8409 0.4204 0.3536 1.189 0.7071 2.8 staticline.whiskey.Whiskey 0.6",
      "0.8409 0.7071 1.189 1 0.8409 0.5 0.7071 1.414 2 2.8 ratosh.nano.Debo 1.36",
      "1.414 0.7071 1.189 0.8409 0.7071 1 0.7071 1.414 1 2.8 jaara.LambdaBot 1.1",
      "2.378 4 1.414 0.3536 0.3536 0.5946 0.25 0.2102 0.7071 1.4 djdjdj.NanoSkunk10 1.0",
      "8 4 5.657 0.5946 2.378 0.1768 0.2973 0.125 1.189 1 lk.nano.Avesnar 1.1",
      "1.414 1 0.8409 0.8409 4 0.3536 0.5 1.414 0.7071 2.8 patson.PatsonTestBot 1.0",
      "0.8409 1.189 2 1.189 1.189 0.7071 1.414 0.7071 1 2.8 kjc.MailManX 2.0",
      "0.8409 2 2.828 0.2102 0.8409 0.7071 1.682 0.3536 8 2.8 yk.JahRoslav 1.1",
      "0.3536 2 1.189 1 1.414 2.828 0.8409 1.414 0.8409 2.8 dmh.robocode.robot.GreenDragon 1.0",
      "0.2102 1 1.682 0.5946 4 0.8409 0.5946 1.414 0.5 2.8 velas.Beta_2_0 2.0",
      "2.378 1 0.4204 1.414 1.189 0.8409 1.682 1 0.4204 2.8 stf.PanzerGeneral 0.1",
      "2 0.7071 1.414 1.414 0.4204 0.5946 0.8409 1 1 2.8 acid.Null 1.0",
      "5.657 1.414 1.414 0.5 1.189 0.2973 1 0.4204 1.189 2.8 florent.FloatingTadpole 1.2.6",
      "1.414 1.414 1 1 1 1 1.189 1 1 2.8 ebo.Sparse 0.02",
      "0.2973 8 0.7071 0.4204 2.378 0.8409 0.25 0.5946 0.4204 1.4 mmb.Roskilde 0.5",
      "2 1.414 1 1.189 0.7071 1 1.189 1.189 1 2.8 dummy.mini.Parakeet 2.40",
      "1.414 2.828 2.828 0.3536 1.414 0.5 0.3536 0.25 2 2 panzer.Panzer 0.2",
      "0.5946 0.7071 0.7071 0.7071 4 0.25 0.7071 2.828 1.189 2.8 stelo.RamTrackSurfer 1.2",
      "0.7071 0.25 2.378 2 0.1768 0.3536 0.5 1 1.682 2.8 seed.Weed 3.0.2",
      "0.8409 0.7071 0.7071 0.4204 4 0.2102 0.3536 1 4 2 cx.micro.Blur 0.2",
      "0.7071 2.828 2.378 2 0.5946 0.2973 0.5946 0.125 0.3536 2 bzdp.BoxCar 2.0",
      "1 2.378 0.5 0.7071 0.7071 1.189 1 1 1 2.8 rampancy.Durandal 2.2d",
      "5.657 0.8409 4 0.3536 1 1.189 1.682 0.25 0.7071 2.8 jmcd.BeoWulf 2.8",
      "5.657 0.8409 1 0.5946 0.7071 0.3536 0.8409 0.5 1.414 2 doka.Shinigami 2.2",
      "2.828 2 4 2 0.3536 0.4204 0.4204 0.1768 1.414 2.8 robar.micro.Topaz 0.25",
      "0.125 1 1 0.125 0.2973 0.4204 0.2973 0.7071 2.828 2 unarmedlad.nano.VirginSteele 2.2",
      "1.414 1.189 1 0.5946 1 2 0.2973 1.414 1.189 2.8 kc.nano.Splinter 1.2",
      "2.378 0.8409 1 1.189 0.8409 1 1 0.5 0.8409 2.8 tobe.Fusion 1.0",
      "0.3536 0.5946 0.2102 0.5946 0.25 0.7071 1.414 2 1.414 2.8 slugzilla.Parallax 0.1",
      "1.682 2 1.414 1.414 0.25 0.3536 1 0.8409 1.189 2.8 lazarecki.mega.PinkerStinker 0.7",
      "2.828 2 0.2973 0.4204 0.5 0.5946 2 0.8409 0.8409 2.8 tornyil.Lajcsi2.Lajcsi2sm 1.0",
      "0.7071 1 2.828 0.3536 1 0.125 0.7071 0.3536 1 1 elloco.Flower 0.1r1",
      "2 0.7071 1.414 1.682 1.189 1 0.3536 0.4204 1 2.8 ara.Shera 0.88",
      "2 1.189 0.5946 1 0.7071 0.8409 2 0.8409 0.5946 2.8 drm.CobraBora 1.12",
      "2 1.414 1.414 1 0.5 0.5 0.3536 1 1.414 2.8 hlavko.micro.Flex 1.5",
      "4 0.5946 0.7071 1.414 0.8409 1.189 1.189 0.5946 0.7071 2.8 kawigi.sbf.Teancum 1.3",
      "0.3536 3.364 2.378 0.5 2 1.414 2.378 0.1768 0.7071 2.8 jje.BagPuss 1.2",
      "2 1 0.4204 1 0.5946 1.414 1.189 1.189 1 2.8 shrub.Vapour v159",
      "2.378 0.7071 1 0.3536 0.1768 0.5 1.682 1.189 0.8409 2.8 cs.PumpkinPie 1.0",
      "4.757 1 1.682 2 0.5 0.25 0.5946 0.2102 0.1768 2.8 bvh.mini.Wodan 0.50",
      "3.364 4 2.378 1.189 0.5946 0.5 1.189 1.414 2.828 2.8 apc.LeeroyJenkins2 1.0",
      "2 0.5 1 1 0.7071 0.8409 0.8409 1 0.8409 2.8 ntc.Knowledge 1.1",
      "2 2 1.414 0.4204 0.8409 1.189 0.7071 0.5 1 2.8 suh.micro.WallPM 1.00",
      "1 1.414 4 0.7071 0.8409 0.5946 0.1768 0.7071 2 2.8 nova.Snow 1.0",
      "1.682 1 1.189 0.25 0.4204 1.414 1.189 0.25 1.189 2.8 whind.StrengthBee 0.6.4",
      "1 1.189 0.5 0.5946 0.8409 1 0.7071 0.8409 1 2.8 kvk.HebusLeTroll 0.41",
      "2.828 2 8 2.378 1.414 0.3536 1.414 0.125 1.189 2.8 wcsv.Stampede2.Stampede2 1.1.0",
      "0.8409 2.828 2.828 1.682 0.3536 0.8409 1 1 0.3536 2.8 cre.Karolos 0.32",
      "2.378 2 1 0.7071 1.189 0.2102 0.7071 1 4 1.4 amarok.Rookie 1.1",
      "1.414 0.5 1.189 1 2.828 0.1768 0.5 1 0.4204 2.8 sheldor.nano.PointInLineRRAL 1.0.0",
      "1.414 2.378 0.7071 0.5946 1 0.5 1.414 0.8409 1.189 2.8 catcat20.Rabbit 0.001",
      "2.828 0.7071 1.414 1.189 0.5 1.682 1.414 1.414 1 2.8 xander.cat.Fiona 1.4",
      "1.414 1 0.8409 1 0.8409 1 1.414 0.4204 1 2.8 lrem.Spectre 0.4.4",
      "1 2.378 0.25 0.5946 1 0.7071 1.414 1 0.8409 2.8 elloco.Kabuto 0.2r",
      "2.378 1.682 1 0.5 0.8409 2 2 0.5 0.8409 2.8 Krabb.sliNk.Garm 0.9u",
      "2 2 0.25 0.5 1 1 0.8409 1 1.189 2 rus.vv.Snezhok 1.1",
      "3.364 0.4204 1.414 0.5 1.414 2.378 1.682 0.2102 1.189 2.8 sam.ChipmunkDuelist 1.0",
      "4 1 0.7071 0.7071 0.5946 0.7071 2.828 0.4204 1 2.8 shu.nitro.LENIN .T34",
      "8 1.189 0.125 0.5 0.5 0.3536 0.2973 0.5 0.8409 2.8 emp.Yngwie 1.11",
      "1.682 2 0.7071 0.5 0.8409 1 1 0.5 0.4204 2 am.Miedzix 3.0",
      "0.7071 2 1.414 0.8409 0.8409 1.189 2 0.7071 0.7071 2.8 ne.Chimera 1.2",
      "1.189 1.682 1.682 1 1 0.8409 1.414 0.3536 1 2.8 pl.Patton.GeneralPatton 1.54",
      "4 0.8409 0.5946 0.5946 1.414 1 0.7071 2 1 2.8 fushi.PvP1.PvP1 2004-02-16",
      "4 0.7071 1.682 0.7071 0.5 1.414 1.414 0.4204 0.5 2.8 az.Ololobot 0.2.4",
      "2.378 1.682 0.2973 0.7071 1 1 2 0.7071 0.3536 2.8 cb.mega.RandomBot 1.0",
      "2 0.8409 0.3536 0.7071 0.8409 0.4204 1 1 1.414 2 m3thos.mini.Eva01 0.5.5",
      "2.828 0.5946 3.364 1.414 0.5946 0.4204 0.3536 0.125 0.2973 2 bvh.fry.Freya 0.82",
      "2 1.414 0.125 0.25 0.5946 1 1.414 1 0.8409 2 rdm.Dueler 0.4x",
      "8 2 1.682 0.7071 0.5 0.25 0.4204 4 0.8409 2.8 oog.PricklyPear 1.0.6",
      "2 0.7071 2.378 1 0.8409 1 2 2 1 2 sgp.ShiningBeetle 1.1",
      "2 1.189 1.414 1 0.4204 0.4204 1 1 1.414 2.8 dsekercioglu.mini.Partial 0.1.3",
      "4 2 1 1 0.5 0.3536 0.25 0.7071 2 2 paulk.PaulV3 1.7",
      "0.8409 1.414 2.378 0.7071 0.2102 0.3536 0.25 0.8409 2 2.8 lancel.Lynx 1.09",
      "2 2.828 0.4204 0.7071 1.682 0.25 1 0.5 1 1 Legend.X_FireFly 1.3",
      "5.657 1.414 0.3536 0.5946 2 0.7071 0.4204 0.25 0.7071 2.8 pe.SandboxDT 3.02",
      "4 0.8409 2.378 1.414 1.189 0.7071 2 0.25 0.8409 2.8 eem.zapper v6.03",
      "4 1.414 1 1 0.4204 0.7071 1.414 0.8409 0.7071 2 bts.mega.Gnarly 1.4",
      "4 1 0.7071 0.4204 0.1768 0.7071 1 0.25 1.189 2 catcat20.helios.Helios 1.5",
      "2.378 0.8409 1.414 1.414 0.4204 2 1 0.8409 0.5946 2.8 justin.DemonicRage 3.20",
      "4.757 1 0.5 0.5 0.3536 1.682 0.5946 0.125 0.2973 1.4 sheldor.mini.FoilistMC 1.0",
      "1.414 2 1 1 0.7071 0.7071 1.414 1 1.414 0.5 mbh.Mbh 0.1",
      "2.828 1 1.414 0.3536 0.2973 0.7071 5.657 0.8409 1 2.8 sheldor.mini.Foilist 1.3.1",
      "2.378 1.189 2.378 0.7071 0.5946 0.3536 1 1 1.189 2.8 catcat20.shape.Theta 0.018",
      "8 3.364 1.189 0.8409 0.7071 0.5 1.189 0.8409 1.682 2 fromHell.C4H10O 1.5.1",
      "4 0.5946 2 2 0.3536 0.1768 0.7071 0.5 0.5 2 ur4n0.UR4NO 1.0",
      "0.8409 0.8409 2 0.7071 0.125 0.5946 0.25 1.189 1 2 ethdsy.Malacka 2.4",
      "0.8409 1.682 1.682 0.5946 0.25 0.125 1 0.8409 2.828 0.5 dragonbyte.Neutrino 4",
      "2.828 2 4 0.25 1 0.7071 1.189 0.5 2 2.8 catcat20.Lambda 0.017",
      "0.8409 1.414 0.7071 1.682 0.7071 1.414 2 0.25 1.414 2.8 pa3k.Viper 5.03",
      "4 1.414 0.5 1.414 0.5946 0.7071 1.189 0.5946 2 2 ags.Glacier 0.3.2",
      "0.4204 0.7071 1 1 0.25 1 2 0.3536 1 2.8 darkcanuck.Gaff 1.50",
      "0.25 1 0.7071 0.5 1.414 0.25 2 2.828 2.378 0.7 kawam.kmBot9 1.0",
      "2.378 1.414 1.189 0.7071 0.3536 2 0.8409 1.682 1 2 bvh.tyr.Tyr 1.74",
      "8 2.378 0.25 0.5 0.25 0.125 1.414 0.8409 1 2 acid.Bl4ck 1.0",
      "2 1.189 2 1 2 0.8409 1 0.8409 1 2.8 nz.jdc.nano.AralR 1.1",
      "2.378 0.7071 0.7071 0.8409 0.3536 0.4204 2.378 0.7071 1.414 2.8 darkcanuck.Pris 0.92",
      "4 1.414 1.189 0.2102 0.3536 0.1768 0.5946 0.2973 1.189 1.4 ary.micro.Weak 1.2",
      "2 1.189 0.7071 1.414 1 0.7071 0.5 2.828 1 2 oog.nano.SavantWS 0.1",
      "1 1.189 0.5 0.7071 0.5946 0.8409 1.682 0.7071 1 2.8 kc.serpent.WaveSerpent 2.11",
      "3.364 2 0.25 0.8409 0.4204 0.5946 2 1 1.414 2 catcat20.atom.Atom 0.51",
      "1 1 0.25 0.5 0.7071 1 1 0.8409 1 2 voidious.Dookious 1.573c",
      "0.8409 4 1.189 0.8409 0.3536 2 0.7071 0.8409 1 2 zezinho.QuerMePegarKKKK 1.0",
      "2 0.7071 0.2102 0.125 1.682 2 1.682 0.8409 0.25 2 fromHell.CHCl3 1.4.2",
      "2.828 4 2 0.7071 1.414 1 0.7071 0.4204 2 2 bjl.LoneDragon 0.5",
      "2 5.657 0.125 0.1768 2.828 0.25 3.364 0.7071 2 0.7 gio.RealGioBot 1.0",
      "2.828 1.189 2.378 0.3536 0.2102 0.7071 1.189 0.1768 1.414 1.4 jk.melee.Neuromancer 7.12",
      "4 1 4 0.3536 0.25 1.414 1.189 0.5946 0.5946 1.4 lxx.Tomcat 3.68",
      "0.1768 2.378 2.378 1.189 1.189 1 0.125 0.125 0.8409 2 dsx724.VSAB_EP3_ATR 1.1",
      "0.5 1 0.25 0.5 0.25 1.682 0.8409 0.5 0.8409 2 gh.GresSuffurd 0.4.13",
      "0.8409 0.7071 2 0.3536 1.682 0.5 1.414 0.7071 2 1.4 dft.Guppy 1.0",
      "2.828 1.682 2.378 0.8409 0.5946 0.5 0.7071 0.2102 2 1.4 rsalesc.mega.Knight 0.6.28",
      "1.682 1 2.828 1 0.5 1.414 2 0.7071 0.5 2 cb.Domogled 1.2",
      "1.414 0.7071 1.414 1 0.25 1 4 0.5946 0.8409 1.4 voidious.Diamond 1.8.22",
      "2.828 1.189 1.189 1 0.5 1 1.682 0.2102 0.8409 2 ags.rougedc.RougeDC willow",
      "1.414 1.414 0.25 0.7071 0.4204 1 1.414 0.2973 1.414 1.4 jk.precise.Wintermute 0.8",
      "2.378 2.378 0.5 1.682 0.25 0.8409 1.189 0.8409 2 2 hamilton.Hamilton 1.0",
      "0.5 0.8409 4 1 1 0.7071 0.5946 0.1768 2.828 2 mc2.enemy.Original 0.9",
      "2.828 1.189 0.5 0.7071 1.414 1.414 2 0.25 0.2102 1 pc.Wavelet 1.5",
      "0.8409 0.4204 0.2102 0.2973 0.25 1.414 2.828 0.5 0.2973 2.8 cb.nano.Insomnia 1.0"
    };
  }

  /**
   * Plain rows with no leading fields. Version tokens include GT, so the version can be a word.
   * One opponent here also has a surfKeys row.
   */
  static String[] patternMegas() {
    return new String[] {
      "cw.megas.GhostShell GT",
      "cw.megas.Gridd 0.4",
      "cw.megas.Polar 3.2",
      "cw.megas.Silhouette 1.1",
      "KiraNL.SpaceKees 0.1",
      "simonton.micro.WeeklongObsession 3.4.1",
      "slugzilla.SNGPattern 1.0",
      "suh.micro.WallPM 1.00"
    };
  }

  /**
   * Holds one plain row. The same opponent also appears in ramWaits and has a surfKeys row whose
   * tenth number is 1.
   */
  static String[] headOnFloors() {
    return new String[] {
      "Legend.X_FireFly 1.3"
    };
  }

  /**
   * Holds one plain row. The same opponent also appears in powerCaps and racePowers.
   */
  static String[] freeGuns() {
    return new String[] {
      "jkong.JKHydra 1.4"
    };
  }

  /**
   * Four plain rows. One opponent also appears in ramLearns and ramKnowns, and another has a
   * surfKeys row.
   */
  static String[] aimWeights() {
    return new String[] {
      "com.syncleus.robocode.Dreadnaught 0.1",
      "nic.Nicator 2.4",
      "lrem.micro.MoggFanatic 0.2",
      "acid.Bl4ck 1.0"
    };
  }

  /**
   * Each row has one leading token of key=value pairs joined by commas, then the name and version.
   * For example, mov.stop-go=2,mov.stop-go-adapt=1 splits on commas into two pairs, and each pair
   * splits at = into a key and a value. Keys contain dots and hyphens, and values can be integers
   * or decimals such as 0.1 and 0.5.
   */
  static String[] configs() {
    // mov.rev-prior=8 is the most repeated setting here, ahead of shd.cross=1. shd.crossv is a
    // separate key from shd.cross, so only an exact key comparison keeps them apart. Two opponents
    // with shd.stay=2000 also appear in closeYields.
    return new String[] {
      "mov.dist=300 doka.Test 1.0",
      "mov.dist=260 krzysiek.robbo2.Robbo 1.0.0",
      "shd.stay=50 tango.Recrimpo 2.51",
      "shd.cross=1 stelo.MatchupMicro 1.2",
      "shd.cross=1 ry.LightningBug 1.0",
      "shd.cross=1 bvh.mini.Mjolnir 0.3",
      "mov.plan=257,mov.plan-margin=0.1 nova.Snow 1.0",
      "shd.cross=1 aw.Gilgalad 1.99.5c",
      "shd.cross=1 stelo.MatchupMini 1.1",
      "shd.cross=1 stelo.MatchupAGF 1.1",
      "shd.cross=1 tm.Yuugao 1.0",
      "shd.cross=1 ad.Quest 0.10",
      "shd.cross=1 cw.megas.Blade 0.8",
      "shd.cross=1 stelo.MoojukNano 1.2",
      "shd.cross=1 apc.botM 3.0",
      "shd.cross=1 cx.micro.Spark 0.6",
      "mov.stop-go=2,mov.stop-go-adapt=1 barontrozo.BaronTrozo 1.7.6",
      "mov.stop-go=1,mov.stop-go-adapt=1 ary.Crisis 1.0",
      "mov.dist=560 gf.Centaur.Centaur 0.6.7",
      "shd.crossv=1 oog.micro.MagicD3 0.41",
      "shd.stay=2000 spinnercat.CopyKat 1.2.3",
      "shd.stay=2000 ers.micro.speusippus.Speusippus 0.3",
      "pow.cap=0.5 rsalesc.mega.Knight 0.6.28",
      "mov.rev-prior=8 codemojo.nano.Woot 1.0",
      "mov.rev-prior=8 cx.micro.Blur 0.2",
      "mov.rev-prior=8 dft.Guppy 1.0",
      "mov.rev-prior=8 dmp.nano.Eve 3.41",
      "mov.rev-prior=8 m3thos.mini.Eva01 0.5.5",
      "mov.rev-prior=8 nz.jdc.nano.AralT 1.1",
      "mov.rev-prior=8 pulsar.Nanis 0.3",
      "mov.rev-prior=8 ratosh.nano.Debo 1.36",
      "mov.rev-prior=8 sgp.ShiningBeetle 1.1",
      "mov.rev-prior=8 sgp.SleepingGoat 1.1",
      "mov.rev-prior=8 shrub.Vapour v159",
      "mov.rev-prior=8 slugzilla.Parallax 0.1",
      "mov.rev-prior=8 stelo.FretNano 1.1",
      "mov.rev-prior=8 takeBot.SpiralCrash 1.0",
      "mov.rev-prior=8 ultra.Defender 1.2",
      "mov.rev-prior=8 unarmedlad.nano.VirginSteele 2.2"
    };
  }
}
