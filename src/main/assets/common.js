/**
 * 排名页和图表页共用：读取应用拼好的查询参数，带 access_token 请求服务器，
 * 画简单的横向排名条和每半小时的竖条（不用图表库）。
 */
var RELEASE_URL = 'https://api.envservice.example/';

document.write('<style>body{font:14px sans-serif;margin:0;padding:8px;color:#333}'
    + '.msg{text-align:center;color:#999;margin-top:40px}'
    + '.row{display:flex;align-items:center;padding:8px 0;border-bottom:1px solid #eee}'
    + '.rank{width:28px;color:#00C78D;font-weight:bold}.name{width:34%;overflow:hidden;white-space:nowrap}'
    + '.track{flex:1;margin:0 8px;height:10px;background:#f0f0f0}.track div{height:100%;background:#00C78D}'
    + '.val{min-width:56px;text-align:right}'
    + 'h3{font-size:14px;font-weight:normal;margin:8px 0}'
    + '.bars{display:flex;align-items:flex-end;height:160px;border-bottom:1px solid #ccc;margin-bottom:24px}'
    + '.col{flex:1;height:100%;display:flex;align-items:flex-end;position:relative}'
    + '.col div{width:70%;margin:0 auto;background:#00C78D}'
    + '.col span{position:absolute;top:162px;left:0;font-size:10px;color:#999;white-space:nowrap}</style>');

/** 按应用写入的原样读取参数（应用不做 URL 编码，"+" 保留）；没有该参数时为 null。 */
function param(name) {
    var parts = location.search.substring(1).split('&');
    for (var i = 0; i < parts.length; i++) {
        var k = parts[i].indexOf('=');
        if ((k < 0 ? parts[i] : parts[i].substring(0, k)) === name) {
            return k < 0 ? '' : decodeURIComponent(parts[i].substring(k + 1));
        }
    }
    return null;
}

function show(text) {
    document.getElementById('box').innerHTML = '<p class="msg">' + text + '</p>';
}

function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;');
}

/**
 * GET apiBase（缺省为 RELEASE_URL）+ path，请求头 access_token = oToken。
 * RetCode 0 且 Data 非空时调用 done(Data)；4 交给 JsAndJava.changeTokenByJs（RankingActivity 换新 token 后重新加载本页）。
 */
function load(path, done) {
    var token = param('oToken') || '';
    var xhr = new XMLHttpRequest();
    xhr.open('GET', (param('apiBase') || RELEASE_URL) + path);
    xhr.setRequestHeader('access_token', token);
    xhr.onload = function () {
        var r;
        try {
            r = JSON.parse(xhr.responseText);
        } catch (e) {
            show('加载失败（' + xhr.status + '）');
            return;
        }
        if (r.RetCode === 4) {
            show('登录已过期');
            if (window.JsAndJava) JsAndJava.changeTokenByJs(token);
        } else if (r.RetCode === 1002) {
            show('未登录');
        } else if (r.RetCode !== 0) {
            show(esc(r.RetMsg || '加载失败'));
        } else if (!r.Data || !r.Data.length) {
            show('暂无数据');
        } else {
            done(r.Data);
        }
    };
    xhr.onerror = function () {
        show('网络错误');
    };
    xhr.send();
}

/**
 * 排名列表 [{Rank, Name, Value, Target, TargetId}]：名次、名称、条、数值。
 * percent 为真时数值是百分比，条宽即该百分比；否则条宽按最大值等比。点 Target > 0 的行打开该目标详情。
 */
function drawRanks(rows, unit, percent) {
    var max = 0, html = '';
    rows.forEach(function (r) {
        if (r.Value > max) max = r.Value;
    });
    rows.forEach(function (r, i) {
        var w = percent ? Math.min(r.Value, 100) : (max > 0 ? r.Value * 100 / max : 0);
        html += '<div class="row" data-i="' + i + '">' + (percent ? '' : '<span class="rank">' + r.Rank + '</span>')
            + '<span class="name">' + esc(r.Name) + '</span><div class="track"><div style="width:' + w
            + '%"></div></div><span class="val">' + Math.round(r.Value * 10) / 10 + unit + '</span></div>';
    });
    var box = document.getElementById('box');
    box.innerHTML = html;
    box.onclick = function (e) {
        var row = e.target.closest('.row');
        var r = row && rows[row.getAttribute('data-i')];
        if (r && r.Target > 0 && window.JsAndJava) JsAndJava.startClassByJs(r.TargetId, r.Target);
    };
}

/** 今日每半小时 [{Time:"HH:mm", Carflow, Cube}] 中 key 一列的竖条，返回 HTML；每 4 小时标一次时间。 */
function bars(rows, key, title) {
    var max = 0, total = 0, html = '';
    rows.forEach(function (r) {
        if (r[key] > max) max = r[key];
        total += r[key];
    });
    rows.forEach(function (r, i) {
        html += '<div class="col" title="' + r.Time + ' ' + r[key] + '"><div style="height:'
            + (max > 0 ? r[key] * 100 / max : 0) + '%"></div>' + (i % 8 === 0 ? '<span>' + r.Time + '</span>' : '') + '</div>';
    });
    return '<h3>' + title + '：合计 ' + total + '，最高 ' + max + '</h3><div class="bars">' + html + '</div>';
}

/** 详情页图表：GET api/Target/Today?target=uTarget&targetId=uTargetID，没有 uTarget（DetailActivity）时不请求。 */
function loadToday(draw) {
    var target = param('uTarget');
    if (!target) {
        show('暂无数据');
        return;
    }
    load('api/Target/Today?target=' + target + '&targetId=' + param('uTargetID'), function (rows) {
        document.getElementById('box').innerHTML = draw(rows);
    });
}
